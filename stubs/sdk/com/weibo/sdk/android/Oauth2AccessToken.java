/*
 * Stand-in for the Weibo SDK's access token: the token the sign-in gave and when it expires.
 */
package com.weibo.sdk.android;

public class Oauth2AccessToken {

	private final String token;
	private final long expiresTime;

	/** expiresIn: seconds from now, as the sign-in answers it. */
	public Oauth2AccessToken(String token, String expiresIn) {
		this.token = token;
		this.expiresTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
	}

	public boolean isSessionValid() {
		return token != null && token.length() > 0 && System.currentTimeMillis() < expiresTime;
	}

	public String getToken() {
		return token;
	}

	public long getExpiresTime() {
		return expiresTime;
	}
}
