package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The SDK's settings file. */
public class Prefs {

    private final SharedPreferences preferences;

    private Prefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("dk_sdk_settings", Context.MODE_PRIVATE);
    }

    public static Prefs getInstance(Context context) {
        return new Prefs(context);
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** "" when absent. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    /** The DownloadManager id of the package's last download, 0 when none. */
    public long getDownloadId(String packageName) {
        return preferences.getLong("dk_download_" + packageName, 0);
    }
}
