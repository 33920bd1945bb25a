/*
 * Stand-in for the Weibo SDK: an error answer of the Weibo server; the message is its JSON body.
 */
package com.weibo.sdk.android;

public class WeiboException extends Exception {

	public WeiboException(String message) {
		super(message);
	}
}
