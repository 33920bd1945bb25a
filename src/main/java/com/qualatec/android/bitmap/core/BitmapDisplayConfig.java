package com.qualatec.android.bitmap.core;

/**
 * How FinalBitmap shows a bitmap; it is handed to the Displayer as it is (no settings are used).
 */
public class BitmapDisplayConfig {
}
