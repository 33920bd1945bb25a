package com.bridetra.platform.single.net.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Tag 147: the third-party pay channels offered (names such as "alipay", "yeepay"), version and time. */
public class ThirdPaySupportResponse extends NetResponse {

    private final List<String> channelList = new ArrayList<String>();
    private final int version;
    private final long timestamp;

    public ThirdPaySupportResponse(JSONObject json) {
        super(json);
        JSONArray list = json.optJSONArray("channellist");
        for (int i = 0; list != null && i < list.length(); i++) {
            channelList.add(list.optString(i));
        }
        version = json.optInt("version");
        timestamp = json.optLong("timestamp");
    }

    public List<String> getChannelList() {
        return channelList;
    }

    public int getVersion() {
        return version;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
