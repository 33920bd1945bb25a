package com.qualatec.securitypay.alipay;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.qualatec.common.Des;
import com.qualatec.common.HttpAsyncTask;
import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;
import com.qualatec.common.TwCallback;
import com.qualatec.securitypay.IPayResultCallback;

/**
 * Alipay: sends the order (op 200001) to the pay server; the wallet client that would then take
 * the payment is not part of this app, so every payment ends unpaid (1000,
 * tw_err_alipay_notexist).
 */
public class AliPayer {

    private static final String TAG = "AliPayer";

    public void pay(String order, final Activity activity, final Handler handler) {
        try {
            new HttpAsyncTask(new TwCallback() {
                @Override
                public void responseData(String result) {
                    Log.i(TAG, "order 200001 answered: " + result);
                    RequestHelper.sendMessage(handler, 1000, Resource.getString(activity, "tw_err_alipay_notexist"));
                }
            }, Des.encryption(order)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 3);
        } catch (Exception e) {
            RequestHelper.sendMessage(handler, 1000, Resource.getString(activity, "tw_err_alipay_notexist"));
        }
    }

    public void queryPayMessageRequest(Activity activity, String orderNumber, IPayResultCallback callback) {
        callback.onPayResult(1000, Resource.getString(activity, "tw_err_alipay_notexist"), orderNumber);
    }
}
