package com.bridetra.platform.single.item;

import java.io.Serializable;

/** The floating window's logo: its id changes when a new image is to be fetched. */
public class LogoInfo implements Serializable {

    private final String id;
    private final String url;

    public LogoInfo(String id, String url) {
        this.id = id;
        this.url = url;
    }

    public String getId() {
        return id;
    }

    public String getUrl() {
        return url;
    }
}
