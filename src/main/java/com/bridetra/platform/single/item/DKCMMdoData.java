package com.bridetra.platform.single.item;

import java.io.Serializable;

/** The game's data for the carrier SMS (mdo) channel: the billing code, its number and the game's channel number. */
public class DKCMMdoData implements Serializable {

    /** Card games add a "QP" order id to the mdo SMS. */
    private static boolean cardgameFlag = false;

    private final String code;
    private final String dest;
    private final String channelNum;

    public DKCMMdoData(String productId, String price, String code, String dest, String channelNum) {
        this.code = code;
        this.dest = dest;
        this.channelNum = channelNum;
    }

    public static boolean isCardgameFlag() {
        return cardgameFlag;
    }

    public String getCode() {
        return code;
    }

    public String getDest() {
        return dest;
    }

    public String getChannelNum() {
        return channelNum;
    }
}
