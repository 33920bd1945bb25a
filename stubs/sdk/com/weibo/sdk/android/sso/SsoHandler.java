/*
 * Stand-in for the Weibo SDK's sign-in: opens the authorisation page (AuthorizeActivity, the
 * Weibo app's part) for a result, which the activity hands back through authorizeCallBack.
 */
package com.weibo.sdk.android.sso;

import android.app.Activity;
import android.content.Intent;

import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public class SsoHandler {

	static final int REQUEST_CODE = 32001;

	private final Activity activity;
	private final Weibo weibo;
	private WeiboAuthListener listener;

	public SsoHandler(Activity activity, Weibo weibo) {
		this.activity = activity;
		this.weibo = weibo;
	}

	/** Asks the user to sign in; the page runs on the UI thread. The stand-in has no use for extra. */
	public void authorize(WeiboAuthListener listener, String extra) {
		this.listener = listener;
		final Intent intent = new Intent(activity, AuthorizeActivity.class)
				.putExtra("client_id", weibo.getAppKey())
				.putExtra("redirect_uri", weibo.getRedirectUrl())
				.putExtra("scope", weibo.getScope());
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.startActivityForResult(intent, REQUEST_CODE);
			}
		});
	}

	/** The page's result: OK with the sign-in's answer as extras, or cancelled. */
	public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE || listener == null)
			return;
		if (resultCode == Activity.RESULT_OK && data != null)
			listener.onComplete(data.getExtras());
		else
			listener.onCancel();
	}
}
