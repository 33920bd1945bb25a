/*
 * Stand-in for an app-install tracking SDK, the delegate that the engine names to AppTrackSdk.load
 * ("StandInTrack" makes AppTrackSdk load this class): it logs each call it gets.
 */
package com.cydevan.skynest;

import android.util.Log;

class StandInTrackSdk extends AppTrackSdkBase {

	private static final String TAG = "StandInTrackSdk";

	@Override
	void start(String serverAccept, String appId) {
		Log.i(TAG, "start(" + serverAccept + ", " + appId + ")");
	}

	@Override
	void stop() {
		Log.i(TAG, "stop()");
	}

	@Override
	void pause() {
		Log.i(TAG, "pause()");
	}

	@Override
	void resume() {
		Log.i(TAG, "resume()");
	}
}
