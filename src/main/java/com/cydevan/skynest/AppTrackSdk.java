/*
 * Wraps a tracking backend chosen by name at runtime. load creates and starts it and destroy stops
 * it, and both are posted to the global activity's UI thread. Activity pause, resume and destroy
 * events are forwarded to the backend once it exists. Construction registers this object for those
 * events, and destroy unregisters it.
 */
package com.cydevan.skynest;

import android.content.Intent;

import com.cydevan.fusion.Globals;
import com.cydevan.fusion.IActivityListener;

public class AppTrackSdk implements IActivityListener {

	private static final String TAG = "AppTrackSdk";
	private static final boolean VERBOSE_LOGGING = false;

	/**
	 * Null until a load succeeds and again after destroy, so every lifecycle callback checks it
	 * first.
	 */
	AppTrackSdkBase delegate = null;

	/**
	 * The name X resolves to com.cydevan.skynest.XSdk, which must extend AppTrackSdkBase and have a
	 * no-argument constructor. Any failure leaves delegate null.
	 */
	final void loadSdk(String sdkName) {
		try {
			Class<?> delegateClass = Class.forName("com.cydevan.skynest." + sdkName + "Sdk");
			delegate = (AppTrackSdkBase)delegateClass.newInstance();
		}
		catch (Exception ex) {
		}	
	}

	public AppTrackSdk() {
		Globals.registerActivityListener(this);
	}

	public void destroy() {
		Globals.getActivity().runOnUiThread(new AppTrackSdk$DestroyTask(this));
		Globals.unregisterActivityListener(this);
	}

	public void load(final String sdkName, final String serverAccept, final String appId) {
		Globals.getActivity().runOnUiThread(new AppTrackSdk$LoadTask(this, sdkName, serverAccept, appId));
	}

	@Override
	public void onDestroy() {
		if (delegate != null)
			delegate.stop();
	}

	@Override
	public void onNewIntent(Intent intent) {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onPause() {
		if (delegate != null)
			delegate.pause();
	}

	@Override
	public void onResume() {
		if (delegate != null)
			delegate.resume();
	}

}
