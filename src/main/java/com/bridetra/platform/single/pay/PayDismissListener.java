/*
 * Dismiss handler PayOrder attaches to its success dialog; whenever that dialog closes, it calls
 * onDialogDismissed on the stats helper's pay activity.
 */
package com.bridetra.platform.single.pay;

import android.content.DialogInterface;

import com.bridetra.platform.single.init.SdkInitManager;

class PayDismissListener implements DialogInterface.OnDismissListener {

    final PayOrder order;

    PayDismissListener(PayOrder o) {
        this.order = o;
    }

    public void onDismiss(DialogInterface dialog) {
        SdkInitManager.getInstance().getStatsHelper().getPayActivity().onDialogDismissed();
    }
}
