package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.item.ChannelInfo;

import java.util.ArrayList;

/** The SMS channels the server offers this phone (tag 141), from which a payment picks one. */
public class ChannelMatcher {

    private static ChannelMatcher instance;
    private ArrayList<ChannelInfo> channels = new ArrayList<ChannelInfo>();

    public static synchronized ChannelMatcher getInstance(Context context) {
        if (instance == null) {
            instance = new ChannelMatcher();
        }
        return instance;
    }

    public void match(ArrayList<ChannelInfo> channels) {
        this.channels = channels;
    }

    /** The channel for the price (the list is the one the server gave for this phone's operator), or null. */
    public ChannelInfo match(String propsId, String price, String operator) {
        for (ChannelInfo channel : channels) {
            if (channel.getPrice().equals(price)) {
                return channel;
            }
        }
        return null;
    }
}
