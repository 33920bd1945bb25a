package com.qualatec.game.ad;

import android.content.Context;

/**
 * Texts of the ad SDK's own error codes.
 */
public class ErrorCode {

	public static String getErrorMsg(Context context, String code) {
		if ("-1000".equals(code))
			return "The terminal is not registered with the ad server (no tid)";
		return "Ad SDK error " + code;
	}
}
