/*
 * Turns a JSON order string into a Bundle of eight string fields and starts
 * UnicomBroadbandActivity with it, handing the caller's Handler over through that activity's
 * static callback field. A missing key answers 1014 and an unparsable price answers 1028 through
 * RequestHelper, while null arguments make pay return without any message.
 */
package com.qualatec.securitypay.cupay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;
import com.qualatec.securitypay.ui.UnicomBroadbandActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CUBroadbandPayer{
	
	/**
	 * Copies of the last parsed order; each successful parse overwrites all eight before the
	 * Bundle is built.
	 */
	private String softcode = null;
	private String goodname = null;
	private String company = null;
	private String costmoney = null;
	private String goodsubid = null;
	private String gamename = null;
	private String softkey = null;
	private String servicephone = null;
	
	public void pay(String order, Activity activity, Handler handler) {
		if (order == null || activity == null || handler == null)
			return;
		try {
			Log.d("CUBroadbandPayer.pay", "China Unicom Broadband payment being called.");
			JSONObject jOrder = new JSONObject(order); 
			softcode = jOrder.getString("softcode");
			softkey = jOrder.getString("softkey");
			servicephone = jOrder.getString("servicephone");
			costmoney = jOrder.getString("costmoney");
			// Truncates toward zero: "12.9" gives 12, which is later sent as the string "12";
			// "abc" throws NumberFormatException and answers 1028.
			int money = (int)Float.parseFloat(costmoney);
			company = jOrder.getString("company");
			goodname = jOrder.getString("goodname");
			gamename = jOrder.getString("gamename");
			goodsubid = jOrder.getString("goodsubid");
			// Set before startActivity; the static field, not the Bundle, carries the handler, and
			// a later pay call replaces it.
			UnicomBroadbandActivity.callback = handler;
			Intent intent = new Intent(activity, UnicomBroadbandActivity.class);
			Bundle goodBundle = new Bundle();
			goodBundle.putCharSequence("softcode", softcode);
			goodBundle.putCharSequence("goodname", goodname);
			goodBundle.putCharSequence("goodsubid", goodsubid);
			goodBundle.putCharSequence("company", company);
			goodBundle.putCharSequence("costmoney", ""+money);
			goodBundle.putCharSequence("gamename", gamename);
			goodBundle.putCharSequence("softkey", softkey);
			goodBundle.putCharSequence("servicephone", servicephone);
			intent.putExtras(goodBundle);
			activity.startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
			RequestHelper
					.sendMessage(handler, 1014,
							Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
			return;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			RequestHelper
			.sendMessage(handler, 1028,
					Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
		}
	}
	
}
