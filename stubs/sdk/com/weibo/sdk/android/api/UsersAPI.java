/*
 * Stand-in for the Weibo SDK: the users API, answered by the Weibo server's stand-in.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.net.WeiboRequest;

public class UsersAPI {

	private final Oauth2AccessToken token;

	public UsersAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** The user's profile as JSON (idstr, screen_name, name, profile_image_url). */
	public void show(long uid, RequestListener listener) {
		WeiboRequest.request("/2/users/show.json", "GET", WeiboRequest.params(token, "uid", uid), listener);
	}
}
