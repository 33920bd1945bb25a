package com.qualatec.common;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * The SIM card's ICCID (89 86 ii ...), and the operator and province it names.
 */
public class ICCID {

	public enum OPERATOR {
		CHINAMOBILE("01"), CHINAUNICOM("02"), CHINATELECOM("03");

		private final String code;

		OPERATOR(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	public enum AREA {
		UNKNOWN("00");

		private final String code;

		AREA(String code) {
			this.code = code;
		}

		public String getCode() {
			return code;
		}
	}

	private String iccid;

	public ICCID(Context context) {
		try {
			iccid = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimSerialNumber();
		} catch (SecurityException e) {
		}
	}

	public String getIccid() {
		return iccid;
	}

	/**
	 * @return the operator's code from the issuer digits (5-6), null when unknown
	 */
	public String getOperator() {
		if (iccid == null || iccid.length() < 6 || !iccid.startsWith("8986"))
			return null;
		String issuer = iccid.substring(4, 6);
		if (issuer.equals("00") || issuer.equals("02") || issuer.equals("07"))
			return OPERATOR.CHINAMOBILE.getCode();
		if (issuer.equals("01") || issuer.equals("09"))
			return OPERATOR.CHINAUNICOM.getCode();
		if (issuer.equals("03") || issuer.equals("11"))
			return OPERATOR.CHINATELECOM.getCode();
		return null;
	}

	/**
	 * @return the province code (digits 9-10 of a China Mobile ICCID), else AREA.UNKNOWN's
	 */
	public String getArea() {
		if (OPERATOR.CHINAMOBILE.getCode().equals(getOperator()) && iccid.length() >= 10)
			return iccid.substring(8, 10);
		return AREA.UNKNOWN.getCode();
	}
}
