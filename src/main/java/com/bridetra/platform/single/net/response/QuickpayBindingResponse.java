package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.PayChannelItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Tag 135: the bank cards bound to this device for quick pay, [{"bankname","cardno","bindid"}]. */
public class QuickpayBindingResponse extends NetResponse {

    private final List<PayChannelItem> bindingList = new ArrayList<PayChannelItem>();

    public QuickpayBindingResponse(JSONObject json) {
        super(json);
        JSONArray list = json.optJSONArray("bindinglist");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject card = list.optJSONObject(i);
            bindingList.add(new PayChannelItem(card.optString("bankname"), card.optString("cardno"), card.optString("bindid")));
        }
    }

    public List<PayChannelItem> getBindingList() {
        return bindingList;
    }
}
