package com.bridetra.platform.single.item;

import java.io.Serializable;

/** A bank card bound for quick pay: its bank, the last digits of its number and its binding's token. */
public class PayChannelItem implements Serializable {

    private final String bankName;
    private final String cardNo;
    private final String bindId;

    public PayChannelItem(String bankName, String cardNo, String bindId) {
        this.bankName = bankName;
        this.cardNo = cardNo;
        this.bindId = bindId;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getBindId() {
        return bindId;
    }

    /** "bank ****1234", as the card is shown. */
    public String getLabel() {
        return bankName + " ****" + cardNo;
    }
}
