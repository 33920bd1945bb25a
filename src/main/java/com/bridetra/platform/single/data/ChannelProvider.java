package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.util.Prefs;

import org.json.JSONArray;

import java.util.List;

/** The third-party pay channels the server supports (tag 147), kept with their version. */
public class ChannelProvider {

    private final Prefs prefs;

    private ChannelProvider(Context context) {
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
}
