package com.bridetra.platform.single.util;

import com.bridetra.platform.single.item.DKOrderPayChannelData;

public class PayChannels {

    /** The order channel of a pay channel name. */
    public static DKOrderPayChannelData getChannel(String payChannel) {
        if ("yeepay".equals(payChannel)) {
            return DKOrderPayChannelData.DK_ORDER_CHANNEL_YEEPAY;
        }
        if ("gamecard".equals(payChannel)) {
            return DKOrderPayChannelData.DK_ORDER_CHANNEL_GAMECARD;
        }
        return DKOrderPayChannelData.DK_ORDER_CHANNEL_OTHER;
    }
}
