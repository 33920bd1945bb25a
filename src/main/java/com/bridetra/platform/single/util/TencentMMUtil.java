package com.bridetra.platform.single.util;

import android.content.Context;
import android.content.pm.PackageManager;

/** The tencentmm wallet channel needs its app on the phone. */
public class TencentMMUtil {

    public static boolean isSupported(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
