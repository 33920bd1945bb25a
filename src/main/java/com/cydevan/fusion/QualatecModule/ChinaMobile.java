/*
 * Forwards activity lifecycle events to the MobilePayer SDK. The constructor registers the
 * instance with Globals as an IActivityListener. Each callback logs and then posts the matching
 * MobilePayer call onto the UI thread of the activity Globals returns. QualaTec.initialize creates
 * it before calling MobilePayer.init.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cydevan.fusion.Globals;
import com.cydevan.fusion.IActivityListener;
import com.qualatec.securitypay.MobilePayer;

public class ChinaMobile implements IActivityListener {

	private static final String TAG = "ChinaMobile";
	private static final String UI_TAG = "(UI) " + TAG;

	public ChinaMobile() {
		Log.d(TAG, "Constructor " + TAG);
		// Registration happens in the constructor, so constructing the object is all
		// QualaTec.initialize does to hook it in.
		Globals.registerActivityListener(this);
		Log.d(TAG, "Activity listener registered to Globals");
	}

	/**
	 * Empty: MobilePayer gets no activity results through this listener.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	@Override
	public void onDestroy() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onDestroy " + TAG);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Unlike Baidu.onDestroy, this does not check isFinishing, so the SDK is torn down
				// on every destroy event delivered here.
				MobilePayer.onDestroy(activity);
			}
		});
	}

	@Override
	public void onNewIntent(final Intent intent) {
		Activity activity = Globals.getActivity();
		Log.d(TAG, "onNewIntent " + TAG);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MobilePayer.onNewIntent(intent);
			}
		});
	}

	@Override
	public void onPause() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onPause " + TAG);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MobilePayer.onPause(activity);
			}
		});
	}

	public void onRestart() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onRestart " + TAG);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MobilePayer.onRestart(activity);
			}
		});
	}

	@Override
	public void onResume() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onResume " + TAG);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MobilePayer.onResume(activity);
			}
		});
	}

	public void onStop() {
		final Activity activity = Globals.getActivity();
		Log.d(TAG, "onStop " + TAG);
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MobilePayer.onStop(activity);
			}
		});
	}
}
