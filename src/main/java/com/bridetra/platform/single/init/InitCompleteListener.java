/*
 * Callback that SdkInitManager hands to preInit; when carrier setup completes it logs and sets the
 * shared DKSingleSDKSettings.CROSSRECOMMEND_INIT_FINSIH flag to true.
 */
package com.bridetra.platform.single.init;

import com.bridetra.platform.single.callback.CompleteCallback;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;

class InitCompleteListener
        implements CompleteCallback {

    final SdkInitManager owner;

    InitCompleteListener(SdkInitManager owner) {
        this.owner = owner;
    }


    @Override
    public void onComplete() {
        owner.logger.debug("onComplete");
        DKSingleSDKSettings.CROSSRECOMMEND_INIT_FINSIH = true;
    }
}
