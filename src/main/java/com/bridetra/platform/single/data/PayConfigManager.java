package com.bridetra.platform.single.data;

import android.content.Context;

import com.bridetra.platform.single.config.ChannelConfig;
import com.bridetra.platform.single.config.PayConfig;

/** The prepaid phone card's configuration, read from the yeepay entry of the pay channel configuration. */
public class PayConfigManager {

    private final Context context;

    private PayConfigManager(Context context) {
        this.context = context;
    }

    public static PayConfigManager getInstance(Context context) {
        return new PayConfigManager(context);
    }

    /** null when the configuration has no yeepay entry. */
    public PayConfig getPayConfig() {
        ChannelConfig yeepay = ChannelProvider.getInstance(context).findConfig();
        return yeepay == null ? null : new PayConfig(yeepay);
    }
}
