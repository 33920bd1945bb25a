package com.bridetra.platform.single.payment.channel;

import android.content.Context;
import android.util.Log;

import com.bridetra.platform.single.setting.DKSingleSDKSettings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Initialises the carrier MM billing SDK (mm.purchasesdk.Purchase, looked up by name as it may not
 * be packaged); when the SDK reports its init finished, MM is recorded as ready.
 */
public class MmSdkInitializer {

    private static MmSdkInitializer instance;

    public static synchronized MmSdkInitializer getInstance() {
        if (instance == null) {
            instance = new MmSdkInitializer();
        }
        return instance;
    }

    public void init(Context context, String mmId, String mmKey) {
        try {
            Class<?> purchase = Class.forName("mm.purchasesdk.Purchase");
            Class<?> listenerType = Class.forName("mm.purchasesdk.OnPurchaseListener");
            Object listener = Proxy.newProxyInstance(listenerType.getClassLoader(), new Class[]{listenerType},
                    new InvocationHandler() {
                        public Object invoke(Object proxy, Method method, Object[] args) {
                            if ("onInitFinish".equals(method.getName())) {
                                DKSingleSDKSettings.MOBILE_MM_INIT_IS_OK = true;
                            }
                            return 0;
                        }
                    });
            Object sdk = purchase.getMethod("getInstance").invoke(null);
            purchase.getMethod("setAppInfo", String.class, String.class).invoke(sdk, mmId, mmKey);
            purchase.getMethod("init", Context.class, listenerType).invoke(sdk, context, listener);
        } catch (Exception e) {
            Log.e("MmSdkInitializer", "MM SDK not initialised: " + e);
        }
    }
}
