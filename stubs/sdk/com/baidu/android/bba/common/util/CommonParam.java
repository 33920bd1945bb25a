/*
 * Stand-in for the outside SDK helper that gives the device's user id (CUID) sent with the DK SDK's
 * requests: an id made once per installation and kept in a settings file of its own.
 */
package com.baidu.android.bba.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class CommonParam {

    public static String getCUID(Context context) {
        SharedPreferences preferences = context.getSharedPreferences("common_param", Context.MODE_PRIVATE);
        String cuid = preferences.getString("cuid", null);
        if (cuid == null) {
            cuid = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            preferences.edit().putString("cuid", cuid).apply();
        }
        return cuid;
    }
}
