package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.config.ChannelConfig;
import com.bridetra.platform.single.util.Prefs;
import com.bridetra.platform.single.util.ResourceUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The third-party pay channels the server supports (tag 147), kept with their version; until the
 * server's list has come, the app's own (res/raw/json_thirdsupport, the same JSON).
 */
public class ChannelProvider {

    private final Context context;
    private final Prefs prefs;

    private ChannelProvider(Context context) {
        this.context = context;
        prefs = Prefs.getInstance(context);
    }

    public static ChannelProvider getInstance(Context context) {
        return new ChannelProvider(context);
    }

    public void update(List<String> channels, int version, long timestamp) {
        prefs.putString("dk_thirdpay_support_list", new JSONArray(channels).toString());
        prefs.put("dk_thirdpay_support_version", version);
        prefs.put("dk_thirdpay_support_time", timestamp);
    }

    /** The version of the list kept here, which the next request sends; "0" before the first. */
    public String getChannelId() {
        return String.valueOf(prefs.getInt("dk_thirdpay_support_version"));
    }

    /** The channel names, in a list of the caller's own. */
    public List<String> getThirdPayChannels() {
        List<String> channels = new ArrayList<String>();
        try {
            String stored = prefs.getString("dk_thirdpay_support_list");
            JSONArray list = stored.isEmpty()
                    ? new JSONObject(ResourceUtil.readRaw(context, "json_thirdsupport")).getJSONArray("channellist")
                    : new JSONArray(stored);
            for (int i = 0; i < list.length(); i++) {
                channels.add(list.getString(i));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return channels;
    }

    /** The prepaid phone card (yeepay) entry of the pay channel configuration: its prices and their operators. */
    public ChannelConfig findConfig() {
        for (ChannelConfig config : ChannelConfigManager.getInstance(context).getAll()) {
            if ("yeepay".equals(config.getChannel())) {
                return config;
            }
        }
        return null;
    }
}
