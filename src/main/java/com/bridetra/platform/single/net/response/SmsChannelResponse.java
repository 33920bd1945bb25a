package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.item.ChannelInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/** Tag 141: the SMS (mdo) channel support, its monthly limit and the SMS channels for this phone. */
public class SmsChannelResponse extends NetResponse {

    private final int supportFlag;
    private final int supportData;
    private final ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();

    public SmsChannelResponse(JSONObject json) {
        super(json);
        supportFlag = json.optInt("supportflag");
        supportData = json.optInt("supportdata");
        JSONArray list = json.optJSONArray("channels");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject c = list.optJSONObject(i);
            channels.add(new ChannelInfo(c.optString("channeltype"), c.optString("dest"), c.optString("code"),
                    c.optString("price"), c.optString("productid")));
        }
    }

    public int getSupportFlag() {
        return supportFlag;
    }

    public int getSupportData() {
        return supportData;
    }

    public ArrayList<ChannelInfo> getChannels() {
        return channels;
    }
}
