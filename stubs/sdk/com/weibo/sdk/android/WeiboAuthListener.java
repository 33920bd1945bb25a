/*
 * Stand-in for the Weibo SDK: the outcome of a sign-in. onComplete gets the sign-in's answer
 * (access_token, expires_in, uid).
 */
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {

	void onComplete(Bundle values);

	void onCancel();

	void onError(WeiboDialogError error);

	void onWeiboException(WeiboException exception);
}
