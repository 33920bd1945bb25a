/*
 * Stand-in for the Weibo SDK: keeps the access token in SharedPreferences. Without a stored token,
 * readAccessToken answers an empty one, which is not a valid session.
 */
package com.weibo.sdk.android.keep;

import android.content.Context;
import android.content.SharedPreferences;

import com.weibo.sdk.android.Oauth2AccessToken;

public final class AccessTokenKeeper {

	private static final String PREFERENCES_NAME = "com_weibo_sdk_android";

	private AccessTokenKeeper() {
	}

	public static void keepAccessToken(Context context, Oauth2AccessToken token) {
		preferences(context).edit()
				.putString("token", token.getToken())
				.putLong("expiresTime", token.getExpiresTime())
				.commit();
	}

	public static Oauth2AccessToken readAccessToken(Context context) {
		SharedPreferences preferences = preferences(context);
		long expiresIn = (preferences.getLong("expiresTime", 0) - System.currentTimeMillis()) / 1000;
		return new Oauth2AccessToken(preferences.getString("token", ""), String.valueOf(expiresIn));
	}

	public static void clear(Context context) {
		preferences(context).edit().clear().commit();
	}

	private static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}
}
