package com.bridetra.platform.single.callback;

/** The game's callback: each result arrives as a string, mostly JSON with a function code. */
public interface IDKSDKCallBack {

    void onResponse(String response);
}
