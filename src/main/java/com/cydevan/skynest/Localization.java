/*
 * Turns the device's default locale into a short language code, falling back to en on any failure.
 */
package com.cydevan.skynest;

import android.util.Log;

import java.util.Locale;

public class Localization {
	public static String systemLocale() {
		String result = "en";
		try {
			// equals needs an exact match, so only zh_CN and zh_TW get the region codes.
			if (Locale.getDefault().equals(Locale.SIMPLIFIED_CHINESE)) {
				result = "zh-cn";
			} else if (Locale.getDefault().equals(Locale.TRADITIONAL_CHINESE)) {
				result = "zh-tw";
			} else {
				result = Locale.getDefault().getLanguage();
			}
		} catch (Throwable thr) {
			Log.d("LOCALIZATION", "Unable to get the locale");
		}
		return result;
	}
}
