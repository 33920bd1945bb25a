package com.bridetra.platform.single.util;

import android.os.SystemClock;

/** Guards against the same request repeated too quickly. */
public class BanChecker {

    private static long last = -1000;

    /** True when called again within a second of the last call that was let through. */
    public static synchronized boolean isTooSoon() {
        long now = SystemClock.uptimeMillis();
        if (now - last < 1000) {
            return true;
        }
        last = now;
        return false;
    }
}
