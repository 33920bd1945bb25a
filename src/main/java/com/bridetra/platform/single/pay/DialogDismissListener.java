/*
 * Click handler PayOrder's success dialog uses for its button and click listener; any click
 * dismisses the dialog held by the given DialogBuilder.
 */
package com.bridetra.platform.single.pay;

import android.view.View;

import com.bridetra.platform.single.payment.ui.DialogBuilder;

class DialogDismissListener implements android.view.View.OnClickListener {

    private final DialogBuilder dialog;
    final PayOrder order;

    DialogDismissListener(PayOrder o, DialogBuilder dialog) {
        this.order = o;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.getDialog().dismiss();
    }
}
