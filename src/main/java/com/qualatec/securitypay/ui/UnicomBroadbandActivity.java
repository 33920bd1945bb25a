/*
 * Relays a payment request to a payment activity found at runtime by class name and reports the
 * outcome through a shared static Handler. onCreate copies eight string extras from its own intent
 * into a new intent and starts that activity for a result, using a request code read reflectively
 * from a static field of the payment library. onActivityResult turns the returned "result" and
 * "errorstr" extras into a message with code 0 or 2000 and finishes. Any setup failure sends code
 * 1031 with the exception text and finishes. The static isInProcess flag is set before the payment
 * screen starts and cleared after a result, so a second instance created meanwhile starts nothing.
 */
package com.qualatec.securitypay.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;

import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;

/**
 * 联通宽带支付页面Activity
 */
public class UnicomBroadbandActivity extends Activity
{
    /**
     * Receives every outcome message and is shared by all instances; the caller must assign it
     * before this activity starts, or results are logged and dropped.
     */
    public static Handler callback;
    
    /**
     * Request code loaded from the payment library in onCreate and -1 until then; because it is
     * static, onActivityResult compares against the value the latest onCreate loaded.
     */
    private static int SDK_DATA_REQ = -1;
    /**
     * Shared busy flag, true from the moment the payment screen is started until a result arrives
     * here.
     */
    private static boolean isInProcess = false;
    
    /** 联通支付Activity标识 */
    private static final String TAG = "UnicomBroadbandActivity";
    
    /**
     * Payment parameters copied from the launching intent; each is null when its key is absent.
     */
    private String softcode = null;
    private String goodname = null;
    private String company = null;
    private String costmoney = null;
    private String goodsubid = null;
    private String gamename = null;
    private String softkey = null;
    private String servicephone = null;
    
    /**
     * Locks the screen back to portrait after every configuration change this activity handles.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        
        // The extras are read before the try block, so the launching intent must carry them.
        Bundle bundle = getIntent().getExtras();
        softcode = bundle.getString("softcode");
        goodname = bundle.getString("goodname");
        company = bundle.getString("company");
        costmoney = bundle.getString("costmoney");
        goodsubid = bundle.getString("goodsubid");
        gamename = bundle.getString("gamename");
        softkey = bundle.getString("softkey");
        servicephone = bundle.getString("servicephone");
        
        try {
            Log.d("TAG.onCreate", "try to start China Unicom Broadband payment activity.");
            
            // 动态加载联通支付Activity主体
            Class<?> mainClass = Class.forName("com.linktech.linksmspayment.LinkSMSMainActivity");
            // The cast unboxes the field value, so it must be an int; a missing class or field
            // throws and ends in the catch blocks below.
            SDK_DATA_REQ = (Integer) Class.forName("com.linktech.linksmspayment.utiltools.ResourceTool").getField("SDK_DATA_REQ").get(null);
            Intent linkIntent = new Intent(this, mainClass);
            Bundle mBundle = new Bundle();
            // The same eight values are put again under identical keys, as CharSequence extras.
            mBundle.putCharSequence("softcode", this.softcode);
            mBundle.putCharSequence("goodname", this.goodname);
            mBundle.putCharSequence("goodsubid", this.goodsubid);
            mBundle.putCharSequence("company", this.company);
            mBundle.putCharSequence("costmoney", this.costmoney);
            mBundle.putCharSequence("gamename", this.gamename);
            mBundle.putCharSequence("softkey", this.softkey);
            mBundle.putCharSequence("servicephone", this.servicephone);
            linkIntent.putExtras(mBundle);
            
            // 调用联通支付模块API
            if (!isInProcess)
            {
                // Set before starting, so any instance created while this payment runs skips the
                // launch.
                isInProcess = true;
                Log.d("UnicomBroadbandActivity.onCreate", "China Unicom Broadbadn payment is in process.");
                startActivityForResult(linkIntent, SDK_DATA_REQ);
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            // Each failure path reports 1031 with the exception message and closes this activity;
            // the last catch also covers runtime errors such as a failed cast.
            RequestHelper.sendMessage(callback, 1031, e.getMessage());
            finish();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            RequestHelper.sendMessage(callback, 1031, e.getMessage());
            finish();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            RequestHelper.sendMessage(callback, 1031, e.getMessage());
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            RequestHelper.sendMessage(callback, 1031, e.getMessage());
            finish();
        }
    }

    /**
     * 联通宽带支付结果回调
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        
        Log.d("UnicomBroadbandActivity.onActivityResult", "enter");
        // Results for any other request code are not reported, but the busy flag is still cleared
        // below.
        if (requestCode == SDK_DATA_REQ)
        {
            Log.d("UnicomBroadbandActivity.onActivityResult", "requestCode is:" + SDK_DATA_REQ);
            if (callback == null)
            {
                // Without a handler there is nowhere to report, so the method returns here, before
                // the flag reset at the end.
                Log.d("UnicomBroadbandActivity.onActivityResult", "callback handler is null.");
                return;
            }
            // A missing "result" extra, or no data (the screen cancelled), counts as a failure
            // (1); only 0 is reported as success.
            int payResult = data == null ? 1 : data.getIntExtra("result", 1);
            if (payResult == 0)
            {
                Log.d("UnicomBroadbandActivity.onActivityResult", "pay successfuly");
                // Success carries code 0 and the localized text of the string resource
                // "tw_paying_success".
                RequestHelper.sendMessage(callback, 0, Resource.getString(this, "tw_paying_success"));
                finish();
            }
            else
            {
                // May be null when the payment screen sets no "errorstr" or no data; it is forwarded
                // as is with code 2000.
                String errorInfo = data == null ? null : data.getStringExtra("errorstr");
                Log.d("UnicomBroadbandActivity.onActivityResult", "pay failed with error:" + errorInfo);
                RequestHelper.sendMessage(callback, 2000, errorInfo);
                finish();
            }
        }
        
        // Cleared after each result so that the next onCreate may start a new payment.
        isInProcess = false;
        Log.d("UnicomBroadbandActivity.onActivityResult", "return.");
    }
}
