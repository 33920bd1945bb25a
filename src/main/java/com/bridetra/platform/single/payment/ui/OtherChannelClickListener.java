/*
 * Opens the other-payment view. It puts the item and the channel value into an intent and asks the
 * pay activity to show VT_PayMainOtherView.
 */
package com.bridetra.platform.single.payment.ui;

import android.content.Intent;
import android.view.View;

import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.model.pay.PayResult;

class OtherChannelClickListener implements View.OnClickListener {
    final QuickPayView owner;

    OtherChannelClickListener(QuickPayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("cp_to_bridetra_data", owner.propsInfo);
        // The whole channel value goes back (its yeepay flag too); only the view type differs.
        PayResult value = owner.channelValue;
        // The change is made on owner.channelValue itself, so QuickPayView's field also carries
        // the new view type afterwards.
        value.setViewType(ViewType.VT_PayMainOtherView);
        intent.putExtra("channel_view_value", value);

        SdkInitManager.getInstance()
                .getStatsHelper()
                .getPayActivity()
                .showView(ViewType.VT_PayMainOtherView, intent);
    }
}
