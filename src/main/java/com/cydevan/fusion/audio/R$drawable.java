/*
 * Declares one drawable resource ID constant, ic_launcher, for this package.
 */
package com.cydevan.fusion.audio;

public final class R$drawable {
    public static final int ic_launcher = 2130837691;
}
