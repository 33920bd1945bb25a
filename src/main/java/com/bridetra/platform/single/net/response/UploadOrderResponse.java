package com.bridetra.platform.single.net.response;

import org.json.JSONObject;

/** Tag 3 (makeOrder): the order is known; orderstatus 4 asks for the order again under a new id. */
public class UploadOrderResponse extends NetResponse {

    private final int orderStatus;

    public UploadOrderResponse(JSONObject json) {
        super(json);
        orderStatus = json.optInt("orderstatus");
    }

    public int getOrderStatus() {
        return orderStatus;
    }
}
