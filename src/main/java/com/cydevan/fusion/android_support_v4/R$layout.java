/*
 * Declares one layout resource ID constant, main, for this package.
 */
package com.cydevan.fusion.android_support_v4;

public final class R$layout {
    public static final int main = 2130903069;
}
