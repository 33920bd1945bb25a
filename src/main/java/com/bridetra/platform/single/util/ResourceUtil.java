package com.bridetra.platform.single.util;

import android.content.Context;

/** Looks the SDK's resources up by name. */
public class ResourceUtil {

    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(Context context, String name) {
        return context.getString(get(context, name, "string"));
    }

    public static int getStyleId(Context context, String name) {
        return get(context, name, "style");
    }

    public static int getLayoutId(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return get(context, name, "id");
    }
}
