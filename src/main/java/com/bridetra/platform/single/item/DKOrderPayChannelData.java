package com.bridetra.platform.single.item;

/** The pay channel of an order; the game names it by number in queryOrderStatus. */
public enum DKOrderPayChannelData {
    DK_ORDER_CHANNEL_OTHER, DK_ORDER_CHANNEL_YEEPAY, DK_ORDER_CHANNEL_GAMECARD;

    /** 1 yeepay, 2 game card, any other number another channel. */
    public static DKOrderPayChannelData valueOf(int channel) {
        return channel > 0 && channel < values().length ? values()[channel] : DK_ORDER_CHANNEL_OTHER;
    }
}
