package com.qualatec.game.ad.tools;

import android.util.Log;

/**
 * The ad SDK's log.
 */
public class LogUtils {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
