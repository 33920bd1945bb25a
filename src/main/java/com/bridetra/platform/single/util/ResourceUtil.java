package com.bridetra.platform.single.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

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

    public static int getDrawableId(Context context, String name) {
        return get(context, name, "drawable");
    }

    public static int getStringId(Context context, String name) {
        return get(context, name, "string");
    }

    /** The text of a raw resource (res/raw). */
    public static String readRaw(Context context, String name) throws IOException {
        try (InputStream in = context.getResources().openRawResource(get(context, name, "raw"))) {
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            return text.toString("UTF-8");
        }
    }
}
