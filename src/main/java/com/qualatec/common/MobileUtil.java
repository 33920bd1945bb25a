/*
 * Checks and classifies mobile numbers by their leading digits. isMobileNO tests a bare 11-digit
 * number against one regular expression of allowed prefixes. getOperator instead strips an
 * optional plus sign and 86 prefix, requires 11 digits through isNum, and maps the first three or
 * four digits to the code "00", "01" or "02", or to the unknown marker.
 */
package com.qualatec.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号码测试
 */
public class MobileUtil {

	// 移动
	private static String CMCC = "00";
	// 联通
	private static String UNICOM = "01";
	// 电信
	private static String TELECOM = "02";
	// 未知
	private static String UNKNOWN = "未知";

	public static boolean isMobileNO(String mobiles) {

		// Accepts exactly 11 digits starting 13x, 145, 147, 15x other than 154, or 18x; 15[^4\\D]
		// means a digit that is not 4. The pattern is compiled again on every call.
		Pattern p = Pattern
				.compile("^((13[0-9])|(14[57])|(15[^4\\D])|(18[0-9]))\\d{8}$");
		Matcher m = p.matcher(mobiles);
		return m.matches();
	}

	/**
	 * 判断字符串是否为数字
	 * 
	 * @param phoneNum
	 * @return 全部为数字时返回true
	 */
	private static boolean isNum(String phoneNum) {

		// Character.isDigit also accepts non-ASCII digits, and an empty string returns true.
		for (int i = 0; i < phoneNum.length(); i++) {
			if (!Character.isDigit(phoneNum.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * 完整的判断中国移动、中国联通、中国电信手机号码规则标准的方法
	 * 
	 * @param phone
	 * @return 00:中国移动,01:中国联通,02:中国电信,"未知":无法判断的号段 <br>
	 */
	public static String getOperator(String phone) {
		String result = "";
		phone = phone.trim();
		// Fewer than 11 characters after trimming is unknown at once; a prefixed form such as
		// "+86" plus 11 digits (14 characters) passes and is cut down below.
		if (phone == null || phone.length() < 11)
			result = UNKNOWN;
		else {
			if (phone.startsWith("+"))
				phone = phone.substring(1);
			// The 86 strip is tried even without a plus sign, so a bare 11-digit string beginning
			// with 86 drops to 9 digits and ends as unknown.
			if (phone.startsWith("86"))
				phone = phone.substring(2);
			if (phone.length() != 11)
				result = UNKNOWN;
			else if (!isNum(phone))
				result = UNKNOWN;
			else {
				// head1 is the 3-digit prefix and head2 the 4-digit one. The lists are tried in
				// order: 3-digit code "00", then 1340 to 1348, then code "01", then code "02". The
				// first match wins, and 1349, for example, matches none and is unknown.
				String head1 = phone.substring(0, 3);
				String head2 = phone.substring(0, 4);
				boolean cmcctemp3 = head1.equals("135")// 中国移动
						|| head1.equals("136")// 中国移动
						|| head1.equals("137")// 中国移动
						|| head1.equals("138")// 中国移动
						|| head1.equals("139")// 中国移动
						|| head1.equals("147")// 中国移动
						|| head1.equals("150")// 中国移动
						|| head1.equals("151")// 中国移动
						|| head1.equals("152")// 中国移动
						|| head1.equals("157")// 中国移动
						|| head1.equals("158")// 中国移动
						|| head1.equals("159")// 中国移动
						|| head1.equals("182")// 中国移动
						|| head1.equals("187")// 中国移动
						|| head1.equals("188");// 中国移动
				if (cmcctemp3)
					result = CMCC;
				else {
					boolean cmcctemp4 = head2.equals("1340")// 中国移动
							|| head2.equals("1341")// 中国移动
							|| head2.equals("1342")// 中国移动
							|| head2.equals("1343")// 中国移动
							|| head2.equals("1344")// 中国移动
							|| head2.equals("1345")// 中国移动
							|| head2.equals("1346")// 中国移动
							|| head2.equals("1347")// 中国移动
							|| head2.equals("1348");// 中国移动
					if (cmcctemp4)
						result = CMCC;
					else {
						boolean unicomtemp = head1.equals("130")// 中国联通
								|| head1.equals("131")// 中国联通
								|| head1.equals("132")// 中国联通
								|| head1.equals("145")// 中国联通
								|| head1.equals("155")// 中国联通
								|| head1.equals("156")// 中国联通
								|| head1.equals("185")// 中国联通
								|| head1.equals("186");// 中国联通
						if (unicomtemp)
							result = UNICOM;
						else {
							boolean telecomtemp = head1.equals("133")// 中国电信
									|| head1.equals("153")// 中国电信
									|| head1.equals("180")// 中国电信
									|| head1.equals("189");// 中国电信
							if (telecomtemp)
								result = TELECOM;
							else
								// 除不能判断的网段外，其他的网段如移动光纤专用号码、联通光纤专用号码、电信固话移动化转型的预留号段等无法判断
								result = UNKNOWN;
						}
					}
				}
			}
		}
		// Every branch assigns a result, so any non-null input returns one of the three codes or
		// the unknown marker.
		return result;
	}

}
