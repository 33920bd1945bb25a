/*
 * Handles the back button for QuickPayView. When the panel stack is not at its root, it pops the
 * previous panel into the hint container in place of the current one. At the root, it sends
 * ET_BackToLastView through the pay activity instead.
 */
package com.bridetra.platform.single.payment.ui;

import android.view.View;

import com.bridetra.platform.single.constant.EventType;
import com.bridetra.platform.single.init.SdkInitManager;

class BackClickListener implements View.OnClickListener {
    final QuickPayView owner;

    BackClickListener(QuickPayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.payPanel.isAtRoot() == false) {
            owner.hintContainer.removeAllViews();
            owner.hintContainer.addView(owner.payPanel.popView());
        } else {
            SdkInitManager.getInstance()
                    .getStatsHelper()
                    .getPayActivity()
                    .sendViewEvent(owner.viewType, EventType.ET_BackToLastView, null, owner.getViewKey());
        }
    }
}
