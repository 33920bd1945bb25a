package com.cydevan.fusion.payment.qualatec;

import android.app.Activity;
import android.util.Log;

import com.cydevan.fusion.Globals;

public class QualatecPaymentProvider {
    private static final boolean ENABLE_LOGGING = true;
    private static final String TAG = "### QualatecPaymentProvider";
    static long classHandle;

    static void log(String msg) {
        Log.d(TAG, msg);
    }

    static native void purchaseResponse(long payment, int status, String transactionId);

    public static void purchase(final String order) {
        Activity activity = Globals.getActivity();
        activity.runOnUiThread(new QualatecPaymentProvider$1(order));
    }

    public static void initialize(long HNIPaymentClassPtr) {
        log("initialize payment provider");
        classHandle = HNIPaymentClassPtr;
    }
}
