package com.bridetra.platform.single.net.response;

import org.json.JSONObject;

import java.io.Serializable;

/** A parsed server reply: {"tag":…,"errorcode":0,"errormessage":"…", …}; errorcode 0 is success. */
public class NetResponse implements Serializable {

    private final int tag;
    private int errorCode;
    private final String errorMessage;

    public NetResponse(JSONObject json) {
        tag = json.optInt("tag");
        errorCode = json.optInt("errorcode", -1);
        errorMessage = json.optString("errormessage");
    }

    public int getTag() {
        return tag;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
