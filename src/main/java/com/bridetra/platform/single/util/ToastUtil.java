package com.bridetra.platform.single.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showText(Context context, String text) {
        showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /** Protocol dumps: shown in debug builds only. */
    public static void showDebugToast(Context context, String text, int duration) {
        if (SdkConfig.debug) {
            showText(context, text, duration);
        }
    }
}
