package com.bridetra.platform.single.item;

import java.io.Serializable;

/** An order as reported to the game. */
public class DKOrderInfoData implements Serializable {

    private String dkOrderId;
    private String dkOrderProductId;
    private String dkOrderPrice;
    private DKOrderStatus dkOrderStatus;
    private DKOrderPayChannelData dkOrderPayChannel;

    public String getDkOrderId() {
        return dkOrderId;
    }

    public void setDkOrderId(String dkOrderId) {
        this.dkOrderId = dkOrderId;
    }

    public String getDkOrderProductId() {
        return dkOrderProductId;
    }

    public void setDkOrderProductId(String dkOrderProductId) {
        this.dkOrderProductId = dkOrderProductId;
    }

    public String getDkOrderPrice() {
        return dkOrderPrice;
    }

    public void setDkOrderPrice(String dkOrderPrice) {
        this.dkOrderPrice = dkOrderPrice;
    }

    public DKOrderStatus getDkOrderStatus() {
        return dkOrderStatus;
    }

    public void setDkOrderStatus(DKOrderStatus dkOrderStatus) {
        this.dkOrderStatus = dkOrderStatus;
    }

    public DKOrderPayChannelData getDkOrderPayChannel() {
        return dkOrderPayChannel;
    }

    public void setDkOrderPayChannel(DKOrderPayChannelData dkOrderPayChannel) {
        this.dkOrderPayChannel = dkOrderPayChannel;
    }
}
