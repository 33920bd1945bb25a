package com.qualatec.securitypay.cmpay;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;

/**
 * No billing SDK is named for it, so every payment answers 1003 (not supported).
 */
public class CartoonPayer {
	public void pay(String order, final Activity activity, final Handler callback) {
		RequestHelper.sendMessage(callback, 1003, Resource.getString(activity, "tw_err_paymethod_notsupport"));
	}
}
