/*
 * Stand-in for the Weibo SDK: the friendships API, answered by the Weibo server's stand-in.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.net.WeiboRequest;

public class FriendshipsAPI {

	private final Oauth2AccessToken token;

	public FriendshipsAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Ids of the users that uid follows, from cursor on, as JSON {"ids": [...]}. */
	public void friendsIds(long uid, int count, int cursor, RequestListener listener) {
		WeiboRequest.request("/2/friendships/friends/ids.json", "GET",
				WeiboRequest.params(token, "uid", uid, "count", count, "cursor", cursor), listener);
	}

	/** The users that uid follows and that follow uid back, a page of count, as JSON {"users": [...]}. */
	public void bilateral(long uid, int count, int page, RequestListener listener) {
		WeiboRequest.request("/2/friendships/friends/bilateral.json", "GET",
				WeiboRequest.params(token, "uid", uid, "count", count, "page", page), listener);
	}
}
