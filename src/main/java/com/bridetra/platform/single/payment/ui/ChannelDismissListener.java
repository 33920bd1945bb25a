/*
 * When the channel popup closes for any reason, re-enables the button that ChannelDropdownListener
 * disabled and makes it clickable again.
 */
package com.bridetra.platform.single.payment.ui;

import android.widget.Button;
import android.widget.PopupWindow;

class ChannelDismissListener implements PopupWindow.OnDismissListener {
    final ChannelDropdownListener owner;
    private final Button button;

    ChannelDismissListener(ChannelDropdownListener owner, Button button) {
        this.owner = owner;
        this.button = button;
    }

    @Override
    public void onDismiss() {
        button.setEnabled(true);
        button.setClickable(true);
    }
}
