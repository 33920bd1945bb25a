package com.bridetra.platform.single.payment.channel;

import android.content.Context;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

/** Initialises the carrier MM billing SDK; when the SDK reports its init finished, MM is recorded as ready. */
public class MmSdkInitializer {

    private static MmSdkInitializer instance;

    public static synchronized MmSdkInitializer getInstance() {
        if (instance == null) {
            instance = new MmSdkInitializer();
        }
        return instance;
    }

    public void init(Context context, String mmId, String mmKey) {
        Purchase purchase = Purchase.getInstance();
        purchase.setAppInfo(mmId, mmKey);
        purchase.init(context, new OnPurchaseListener() {
            public void onInitFinish(int code) {
                DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK = true;
            }

            public void onBillingFinish(int code, HashMap result) {
            }
        });
    }
}
