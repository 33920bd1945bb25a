package com.qualatec.game.ad.tools;

import android.app.Activity;

public class ViewUtil {

	/** The screen's width in pixels. */
	public static int getScreenWidth(Activity activity) {
		return activity.getResources().getDisplayMetrics().widthPixels;
	}

	/** The screen's height in pixels. */
	public static int getScreenHeight(Activity activity) {
		return activity.getResources().getDisplayMetrics().heightPixels;
	}
}
