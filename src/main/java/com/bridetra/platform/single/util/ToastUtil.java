package com.bridetra.platform.single.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void showText(Context context, String text) {
        showText(context, text, Toast.LENGTH_SHORT);
    }

    public static void showText(Context context, String text, int duration) {
        Toast.makeText(context, text, duration).show();
    }

    public static void showResource(Context context, int resId, int duration) {
        showText(context, context.getString(resId), duration);
    }

    /** A request failed: the network message (in debug builds with the request and its error). */
    public static void showError(Context context, int request, int reason, int errorCode, String message) {
        showText(context, ResourceUtil.getString(context, "dk_payment_error_2003"));
        showDebugToast(context, "tag:" + request + " reason:" + reason + " errorcode:" + errorCode + " " + message, Toast.LENGTH_LONG);
    }

    /** Protocol dumps: shown in debug builds only. */
    public static void showDebugToast(Context context, String text, int duration) {
        if (SdkConfig.debug) {
            showText(context, text, duration);
        }
    }
}
