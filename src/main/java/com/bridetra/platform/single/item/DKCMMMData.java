package com.bridetra.platform.single.item;

import java.io.Serializable;

/** The game's app id and key for the carrier MM billing SDK. */
public class DKCMMMData implements Serializable {

    private final String mmId;
    private final String mmKey;

    public DKCMMMData(String mmId, String mmKey) {
        this.mmId = mmId;
        this.mmKey = mmKey;
    }

    public String getMMid() {
        return mmId;
    }

    public String getMMkey() {
        return mmKey;
    }
}
