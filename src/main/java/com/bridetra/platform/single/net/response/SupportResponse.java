package com.bridetra.platform.single.net.response;

import org.json.JSONObject;

/** Tag 144: which carrier SDKs the server supports for this phone, their monthly limits, their order. */
public class SupportResponse extends NetResponse {

    private final int mmFlag;
    private final int mmData;
    private final int gbFlag;
    private final int gbData;
    private final int ybkFlag;
    private final String billingSequence;

    public SupportResponse(JSONObject json) {
        super(json);
        mmFlag = json.optInt("mmflag");
        mmData = json.optInt("mmdata");
        gbFlag = json.optInt("gbflag");
        gbData = json.optInt("gbdata");
        ybkFlag = json.optInt("ybkflag");
        billingSequence = json.optString("sequence");
    }

    public int getMmFlag() {
        return mmFlag;
    }

    public int getMmData() {
        return mmData;
    }

    public int getGbFlag() {
        return gbFlag;
    }

    public int getGbData() {
        return gbData;
    }

    public int getYbkFlag() {
        return ybkFlag;
    }

    public String getBillingSequence() {
        return billingSequence;
    }
}
