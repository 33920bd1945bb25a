package com.bridetra.platform.single.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class DeviceIdUtils {

    /** The IMEI, else the Android id, else an id made once and kept in the settings. */
    public static String getDeviceId(Context context) {
        String id = PhoneInfoUtil.getImei(context);
        if (id.length() == 0) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        if (id == null || id.length() == 0) {
            Prefs prefs = Prefs.getInstance(context);
            id = prefs.getString("dk_device_id");
            if (id.length() == 0) {
                id = UUID.randomUUID().toString();
                prefs.putString("dk_device_id", id);
            }
        }
        return id;
    }
}
