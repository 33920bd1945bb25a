package com.cydevan.fusion;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMBroadcastReceiver;

/**
 * Fusion customization of the GCMBroadcastReceiver for registering with the
 * required intent service class name to perform the registration, unregister
 * and receiving message operations with.
 * 
 */
public class FusionGCMBroadcastReceiver extends GCMBroadcastReceiver {

	private static final String TAG = "FusionGCMBroadcastReceiver";

	public FusionGCMBroadcastReceiver() {
		Log.i(TAG, "FusionGCMBroadcastReceiver()");
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.google.android.gcm.GCMBroadcastReceiver#getGCMIntentServiceClassName
	 * (android.content.Context)
	 */
	@Override
	protected String getGCMIntentServiceClassName(Context context) {
		Log.i(TAG, "getGCMIntentServiceClassName()");
		return "com.cydevan.fusion.GCMIntentService";
	}
}
