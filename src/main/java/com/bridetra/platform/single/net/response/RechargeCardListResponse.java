package com.bridetra.platform.single.net.response;

import org.json.JSONArray;
import org.json.JSONObject;

/** Tag 146: the game cards taken ("cardlist", JSON text) and the list's version; no list when the client's is current. */
public class RechargeCardListResponse extends NetResponse {

    private final String cardList;
    private final int version;

    public RechargeCardListResponse(JSONObject json) {
        super(json);
        JSONArray list = json.optJSONArray("cardlist");
        cardList = list == null ? null : list.toString();
        version = json.optInt("version");
    }

    public String getCardList() {
        return cardList;
    }

    public int getVersion() {
        return version;
    }
}
