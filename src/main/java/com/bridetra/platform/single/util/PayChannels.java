package com.bridetra.platform.single.util;

import com.bridetra.platform.single.item.DKOrderPayChannelData;

import java.util.Arrays;
import java.util.List;

public class PayChannels {

    /** The pay channels of the game cards (GameCardPayView names them by card id). */
    private static final List<String> GAME_CARDS = Arrays.asList("JUNNET", "SNDACARD", "NETEASE", "ZHENGTU", "SOHU",
            "WANMEI", "QQCARD", "JIUYOU", "TIANXIA", "ZONGYOU", "TIANHONG");

    /** The order channel of a pay channel name. */
    public static DKOrderPayChannelData getChannel(String payChannel) {
        if ("yeepay".equals(payChannel)) {
            return DKOrderPayChannelData.DK_ORDER_CHANNEL_YEEPAY;
        }
        if ("gamecard".equals(payChannel) || GAME_CARDS.contains(payChannel)) {
            return DKOrderPayChannelData.DK_ORDER_CHANNEL_GAMECARD;
        }
        return DKOrderPayChannelData.DK_ORDER_CHANNEL_OTHER;
    }
}
