package com.bridetra.platform.single.item;

import java.io.Serializable;

/** The game's data for the carrier game-billing SDK. */
public class DKCMGBData implements Serializable {

    private final String gameName;
    private final String cpName;
    private final String cpServerNum;

    public DKCMGBData(String gameName, String cpName, String cpServerNum) {
        this.gameName = gameName;
        this.cpName = cpName;
        this.cpServerNum = cpServerNum;
    }

    public String getGameName() {
        return gameName;
    }

    public String getCpName() {
        return cpName;
    }

    public String getCpServerNum() {
        return cpServerNum;
    }
}
