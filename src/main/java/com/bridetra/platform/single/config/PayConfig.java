package com.bridetra.platform.single.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The prepaid phone card (yeepay) configuration: the prices it takes and, for each, the operators
 * whose cards it takes ("cm,cu,ct", the code of the price's entry).
 */
public class PayConfig {

    public final Map<String, PriceChannel> priceChannels = new HashMap<String, PriceChannel>();

    public PayConfig(ChannelConfig yeepay) {
        for (Map.Entry<String, SmsCode> entry : yeepay.itemsByAmount.entrySet()) {
            priceChannels.put(entry.getKey(), new PriceChannel(entry.getValue().getCode()));
        }
    }

    public static class PriceChannel {

        private final String operators;

        PriceChannel(String operators) {
            this.operators = operators;
        }

        public String getOperators() {
            return operators;
        }
    }
}
