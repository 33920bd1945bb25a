/*
 * Declares one string resource ID constant, app_name, for this package.
 */
package com.cydevan.fusion.android_support_v4;

public final class R$string {
    public static final int app_name = 2131099648;
}
