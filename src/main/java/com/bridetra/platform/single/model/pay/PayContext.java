package com.bridetra.platform.single.model.pay;

import com.bridetra.platform.single.pay.PayOrder;

/** An SMS payment the confirm button starts: the order and the channel it goes through. */
public class PayContext {

    private PayOrder order;
    private PayResult result;

    public void setOrder(PayOrder order) {
        this.order = order;
    }

    public PayOrder getPayOrder() {
        return order;
    }

    public void setChannelInfo(PayResult result) {
        this.result = result;
    }

    public PayResult getResult() {
        return result;
    }
}
