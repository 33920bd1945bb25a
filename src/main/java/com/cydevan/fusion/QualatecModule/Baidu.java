/*
 * Runs as a short-lived activity that initializes the MobilePayer SDK against the game activity
 * returned by Globals and then finishes itself. Its lifecycle callbacks forward to the matching
 * MobilePayer calls. They pass the Globals activity rather than this one and post through that
 * activity's runOnUiThread. QualaTec.initializeBaidu is the code that launches it.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cydevan.fusion.Globals;
import com.qualatec.securitypay.MobilePayer;

public class Baidu extends Activity {

	private static final String TAG = "Baidu";
	private static final String UI_TAG = "(UI) " + TAG;

	public Baidu() {
		Log.d(TAG, "Constructor " + TAG);
	}

	/**
	 * Results are ignored; MobilePayer receives no activity results through this class.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.d(TAG, "initialize baidu onCreate");

		final Activity activity = Globals.getActivity();
		// onCreate runs on the main thread, so runOnUiThread executes the init immediately instead
		// of queuing it, which means MobilePayer.init completes before finish below.
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(UI_TAG, "initialize");
				MobilePayer.init(activity);
			}
		});
		
		// Closing at once means this activity exists only to trigger init; the onPause, onStop and
		// onDestroy that follow still reach MobilePayer through the overrides below.
		finish();
	}

	@Override
	public void onDestroy() {
		final Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// Baidu closes itself right after init: the payment SDK goes only with the game.
				if (activity.isFinishing())
					MobilePayer.onDestroy(activity);
			}
		});
		super.onDestroy();
	}

	@Override
	public void onNewIntent(final Intent intent) {
		Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MobilePayer.onNewIntent(intent);
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();
		final Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MobilePayer.onPause(activity);
			}
		});
	}

	@Override
	public void onRestart() {
		super.onRestart();
		final Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MobilePayer.onRestart(activity);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		final Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MobilePayer.onResume(activity);
			}
		});
	}

	@Override
	public void onStop() {
		super.onStop();
		final Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			public void run() {
				MobilePayer.onStop(activity);
			}
		});
	}

}
