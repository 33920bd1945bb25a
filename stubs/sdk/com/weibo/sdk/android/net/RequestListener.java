/*
 * Stand-in for the Weibo SDK: receives the answer to an API call, on the thread of the request.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.WeiboException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public interface RequestListener {

	void onComplete(String response);

	void onComplete4binary(ByteArrayOutputStream stream);

	void onIOException(IOException exception);

	void onError(WeiboException exception);
}
