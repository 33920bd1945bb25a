package com.bridetra.platform.single.net.response;

import org.json.JSONObject;

/** Tags 4, 5 and 138: an order's state; orderstatus 1 dealing, 2 failed, 3 paid. */
public class QueryOrderResponse extends NetResponse {

    private final String orderId;
    private final int orderStatus;
    private final String orderPrice;

    public QueryOrderResponse(JSONObject json) {
        super(json);
        orderId = json.optString("orderid");
        orderStatus = json.optInt("orderstatus");
        orderPrice = json.optString("orderprice");
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderPrice() {
        return orderPrice;
    }
}
