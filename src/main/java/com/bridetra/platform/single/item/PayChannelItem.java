package com.bridetra.platform.single.item;

import java.io.Serializable;

/** A bank card bound for quick pay: its bank and the last digits of its number. */
public class PayChannelItem implements Serializable {

    private final String bankName;
    private final String cardNo;

    public PayChannelItem(String bankName, String cardNo) {
        this.bankName = bankName;
        this.cardNo = cardNo;
    }

    /** "bank ****1234", as the card is shown. */
    public String getLabel() {
        return bankName + " ****" + cardNo;
    }
}
