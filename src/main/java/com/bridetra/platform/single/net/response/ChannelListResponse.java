package com.bridetra.platform.single.net.response;

import com.bridetra.platform.single.config.ChannelConfig;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Tag 145: the pay channel configuration and its version. */
public class ChannelListResponse extends NetResponse {

    private final int version;
    private final List<ChannelConfig> channels = new ArrayList<ChannelConfig>();

    public ChannelListResponse(JSONObject json) {
        super(json);
        version = json.optInt("version");
        JSONArray list = json.optJSONArray("channels");
        for (int i = 0; list != null && i < list.length(); i++) {
            channels.add(new ChannelConfig(list.optJSONObject(i).toString()));
        }
    }

    public int getVersion() {
        return version;
    }

    public List<ChannelConfig> getChannels() {
        return channels;
    }
}
