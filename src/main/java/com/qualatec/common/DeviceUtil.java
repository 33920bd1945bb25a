package com.qualatec.common;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.qualatec.game.ad.tools.MoblieSignTools;

/**
 * The device's SIM, ids and network, as the pay SDK needs them.
 */
public class DeviceUtil {

	/**
	 * @return the SIM operator's code (ICCID.OPERATOR), "" when it is none of them
	 */
	public static String getOperatorCode(Context context) {
		return MoblieSignTools.getOperatorSign(context);
	}

	/**
	 * @return true when a SIM card is ready
	 */
	public static boolean getSimState(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}

	/**
	 * @return {imei, imsi, mac}; an id the app may not read is null
	 */
	public static String[] getDeviceInfo(Context context) {
		String imei = null, imsi = null, mac = null;
		try {
			imei = MoblieSignTools.getMoblieImei(context);
			imsi = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
		} catch (SecurityException e) {
		}
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			mac = wm.getConnectionInfo().getMacAddress();
		} catch (Exception e) {
		}
		return new String[] { imei, imsi, mac };
	}

	public static boolean haveInternet(Context context) {
		return RequestHelper.isNetworkAvailable(context);
	}
}
