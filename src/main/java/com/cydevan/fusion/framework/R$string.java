/*
 * Declares one string resource ID constant, app_name, for this package.
 */
package com.cydevan.fusion.framework;

public final class R$string {
    public static final int app_name = 2131099648;
}
