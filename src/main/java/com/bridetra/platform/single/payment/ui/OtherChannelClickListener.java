package com.bridetra.platform.single.payment.ui;

import android.content.Intent;
import android.view.View;

import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.payment.model.ChannelViewValue;

/**
 * Switches to the other-payment view, copying the item and the channel data into a new intent.
 */
class OtherChannelClickListener implements View.OnClickListener {
    final QuickPayView owner;

    OtherChannelClickListener(QuickPayView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("cp_to_bridetra_data", owner.propsInfo);
        ChannelViewValue value = new ChannelViewValue();
        // Copies the fields into a new value so that only the view type differs from the current
        // one.
        value.setChannelList(owner.channelValue.getChannelList());
        value.setChannelData(owner.channelValue.getChannelData());
        value.setOrderData(owner.channelValue.getOrderData());
        value.setViewType(ViewType.VT_PayMainOtherView);
        intent.putExtra("channel_view_value", value);

        SdkInitManager.getInstance()
                .getStatsHelper()
                .getActivity()
                .switchView(ViewType.VT_PayMainOtherView, intent);
    }
}
