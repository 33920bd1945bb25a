/*
 * Toggles QuickPayView's other-channels popup from the dropdown. A click while the popup is
 * showing only dismisses it; otherwise a new popup is built with the given item listener and
 * stored in owner.channelPopup.
 */
package com.bridetra.platform.single.payment.ui;

import android.view.View;
import android.widget.Button;

import com.bridetra.platform.single.util.PopupUtil;
import com.bridetra.platform.single.util.ResourceUtil;

class ChannelDropdownListener implements View.OnClickListener {
    final QuickPayView owner;

    private final View.OnClickListener listener;
    private final Button button;

    ChannelDropdownListener(QuickPayView owner, View.OnClickListener listener, Button button) {
        this.owner = owner;
        this.listener = listener;
        this.button = button;
    }

    @Override
    public void onClick(View view) {
        boolean dismissed = false;
        if (owner.channelPopup != null) {
            if (owner.channelPopup.isShowing()) {
                owner.channelPopup.dismiss();
                dismissed = true;
            }
        }

        if (dismissed) return;
        owner.channelPopup = PopupUtil.showPopup(owner.context,
                ResourceUtil.getDrawableId(owner.context, "other_pay_icon_plus"),
                "其他支付方式",
                owner.dropdownView,
                listener);
        // The confirm button stays disabled while the popup is open; the dismiss listener set
        // below restores it.
        button.setEnabled(false);
        button.setClickable(false);

        owner.channelPopup.setOnDismissListener(new ChannelDismissListener(this, button));
    }
}
