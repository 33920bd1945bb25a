/*
 * Stand-in for China Unicom's broadband billing SDK: the request code its payment screen is
 * started with (see LinkSMSMainActivity).
 */
package com.linktech.linksmspayment.utiltools;

public class ResourceTool {
	public static final int SDK_DATA_REQ = 4301;
}
