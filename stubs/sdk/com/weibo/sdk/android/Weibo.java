/*
 * Stand-in for the Weibo SDK (not served by any registry): the app's registration with Weibo,
 * handed to the sign-in (SsoHandler).
 */
package com.weibo.sdk.android;

public final class Weibo {

	private static Weibo instance;
	private String appKey, redirectUrl, scope;

	private Weibo() {
	}

	public static synchronized Weibo getInstance(String appKey, String redirectUrl, String scope) {
		if (instance == null)
			instance = new Weibo();
		instance.appKey = appKey;
		instance.redirectUrl = redirectUrl;
		instance.scope = scope;
		return instance;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getRedirectUrl() {
		return redirectUrl;
	}

	public String getScope() {
		return scope;
	}
}
