package com.bridetra.platform.single.util;

import android.util.Log;

/** A log tag; debug lines are written only when SdkConfig.debug is on. */
public class Logger {

    private final String tag;

    private Logger(String tag) {
        this.tag = tag;
    }

    public static Logger getLogger(String tag) {
        return new Logger(tag);
    }

    public void debug(String message) {
        if (SdkConfig.debug) {
            Log.d(tag, message);
        }
    }

    public void info(String message) {
        Log.i(tag, message);
    }

    public void warn(String message) {
        Log.w(tag, String.valueOf(message));
    }

    public void error(String message) {
        Log.e(tag, message);
    }
}
