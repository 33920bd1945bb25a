/*
 * Posted by SdkInitManager once the minimum logo time has passed. It starts the facade's onCreate
 * modules, dismisses the logo dialog, then passes the 5001 function-code response to the caller's
 * callback.
 */
package com.bridetra.platform.single.init;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.request.OrderRequestBuilder;

class LogoTimerTask implements Runnable {
    final SdkInitManager owner;
    private final IDKSDKCallBack callback;

    LogoTimerTask(SdkInitManager owner, IDKSDKCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // An exception in any earlier step skips onResponse, so the caller then gets no reply.
        try {
            owner.facade.onCreate();
            owner.logoDialog.dismiss();
            owner.logger.debug("finishLoadLogo " + " LOGO_TIMER run time = " + System.currentTimeMillis());
            String response = OrderRequestBuilder.getRequestBuilder().buildFunctionCodeRequest(5001);
            callback.onResponse(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
