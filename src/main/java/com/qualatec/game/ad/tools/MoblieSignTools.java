/*
 * Reads phone identity data: the device ID and a two-digit operator sign from TelephonyManager,
 * and an operator and area value from a new ICCID object built for each call.
 */
package com.qualatec.game.ad.tools;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.qualatec.common.ICCID;

public class MoblieSignTools {
	// 中国移动
	private static String CHINAMOBILE = "01";
	// 中国联通
	private static String CHINAUNICOM = "02";
	// 中国电信
	private static String CHINATELECOM = "03";

	public static String getMoblieImei(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getDeviceId needs the READ_PHONE_STATE permission and can return null, which is passed
		// through.
		String imei = telephonyManager.getDeviceId();
		return imei;
	}

	public static String getOperatorSign(Context context) {
		TelephonyManager telManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		// getSimOperator yields the MCC+MNC string; the known codes map to "01", "02" or "03", and
		// any other code gives "".
		String operator = telManager.getSimOperator();
		if (operator.equals("46001")) {
			return CHINAUNICOM;
		} else if (operator.equals("46003")) {
			return CHINATELECOM;
		} else if (operator.equals("46000") || operator.equals("46002")
				|| operator.equals("46007")) {
			return CHINAMOBILE;
		} else {
			return "";
		}
	}

	public static String getOperatorSign2(Context context) {
		ICCID iccid = new ICCID(context);
		return iccid.getOperator();
	}

	public static String getProvinceSign(Context context) {
		ICCID iccid = new ICCID(context);
		return iccid.getArea();
	}
}
