package com.bridetra.platform.single.item;

import java.io.Serializable;

/** An SMS pay channel the server offers: billing code sent to dest for a price. */
public class ChannelInfo implements Serializable {

    private final String channelType;
    private final String dest;
    private final String code;
    private final String price;
    private final String productId;

    public ChannelInfo(String channelType, String dest, String code, String price, String productId) {
        this.channelType = channelType;
        this.dest = dest;
        this.code = code;
        this.price = price;
        this.productId = productId;
    }

    public String getChannelType() {
        return channelType;
    }

    public String getDest() {
        return dest;
    }

    public String getCode() {
        return code;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }
}
