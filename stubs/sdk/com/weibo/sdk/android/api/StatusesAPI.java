/*
 * Stand-in for the Weibo SDK: the statuses API, answered by the Weibo server's stand-in.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;
import com.weibo.sdk.android.net.WeiboRequest;

public class StatusesAPI {

	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Posts a status; the answer is the new status as JSON, its id in "idstr". lat/lon are optional. */
	public void update(String status, String lat, String lon, RequestListener listener) {
		WeiboRequest.request("/2/statuses/update.json", "POST",
				WeiboRequest.params(token, "status", status, "lat", lat, "long", lon), listener);
	}

	/** Posts a status with the picture at imageUrl. picId, lat and lon are optional. */
	public void uploadUrlText(String status, String imageUrl, String picId, String lat, String lon, RequestListener listener) {
		WeiboRequest.request("/2/statuses/upload_url_text.json", "POST",
				WeiboRequest.params(token, "status", status, "url", imageUrl, "pic_id", picId, "lat", lat, "long", lon), listener);
	}
}
