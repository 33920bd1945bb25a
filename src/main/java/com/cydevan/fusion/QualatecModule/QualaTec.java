/*
 * Static bridge between native game code and the MobilePayer SDK. Each public method posts its SDK
 * call onto the UI thread of the activity from Globals. Any result goes back to native code
 * through one of the static native methods, called from that UI thread. Either initialize or
 * initializeBaidu sets the SDK up. The first runs MobilePayer.init here and attaches a ChinaMobile
 * lifecycle listener. The second launches the Baidu activity, which runs init and forwards its own
 * lifecycle.
 */
package com.cydevan.fusion.QualatecModule;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.cydevan.fusion.Globals;
import com.qualatec.securitypay.IExitCallback;
import com.qualatec.securitypay.MobilePayer;

public class QualaTec {

	private static final String TAG = "QualaTec";
	private static final String UI_TAG = "(UI) " + TAG;
	/**
	 * Holds the listener made by initialize; calling initialize again replaces it with a newly
	 * registered one.
	 */
	private static ChinaMobile chinaMobile;
	private static Baidu baidu;

	/** Private constructor. */
	private QualaTec() {
	}

	/** Asks for exit confirmation and reports the choice to Native. */
	public static void exitGame() {
		Log.d(TAG, "exitGame");
		final Activity activity = Globals.getActivity();

		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(UI_TAG, "exitGame");
				// Cancel reports false and confirm reports true to onExitResult.
				MobilePayer.twExit(activity, new IExitCallback() {

					@Override
					public void onCancelExit() {
						onExitResult(false);
					}

					@Override
					public void onConfirmExit() {
						onExitResult(true);
					}

				});
			}
		});
	}

	/** Fetches the audio settings and informs Native about them. */
	public static void fetchAudioSettings() {
		Log.d(TAG, "fetchAudioSettings");

		final Activity activity = Globals.getActivity();
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(UI_TAG, "fetchAudioSettings");
				onFetchedAudioSettings(MobilePayer.isCmccMusicEnabled());
			}
		});
	}

	public static void getNotice() {
		final Activity activity = Globals.getActivity();
		Log.d(UI_TAG, "getNotice()");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				// The SDK's notice string is handed to native code unchanged.
				onContentReceived(MobilePayer.getNotice(activity));

			}
		});
	}

	/** Initializes QualaTec. */
	public static void initialize() {
		Log.d(TAG, "initialize Qualatec");

		final Activity activity = Globals.getActivity();
		Log.d(TAG, "activity task id: " + activity.getTaskId());

		Log.d(TAG, "Initializing ChinaMobile");
		chinaMobile = new ChinaMobile();
		Log.d(TAG, "ChinaMobile, done.");

		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(UI_TAG, "initialize");
				MobilePayer.init(activity);
			}
		});
	}

	public static void initializeBaidu() {
		Log.d(TAG, "initialize Qualatec -> baidu");
		// Only exceptions thrown on the calling thread are caught; if the runnable is queued, a
		// failure in startActivity surfaces on the UI thread instead.
		try {
			final Activity activity = Globals.getActivity();
			activity.runOnUiThread(new Runnable() {
				public void run() {
					Intent baiduIntent = new Intent(activity, Baidu.class);
					activity.startActivity(baiduIntent);
				}
			});
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Implemented in native code; the Java methods here call these from the UI thread to deliver
	 * their results.
	 */
	static native void onContentReceived(String notice);

	static native void onExitResult(boolean exit);

	static native void onFetchedAudioSettings(boolean isAudioEnabled);

	static native void onUseActivity(boolean toUse);

	/** Passes the given type id to MobilePayer and reports the result to Native. */
	public static void useActivity(final String typeId) {
		final Activity activity = Globals.getActivity();

		activity.runOnUiThread(new Runnable() {
			public void run() {
				onUseActivity(MobilePayer.useActivity(activity, typeId));
			}
		});
	}

	public static void viewMoreGames() {
		Log.d(TAG, "viewMoreGames");
		final Activity activity = Globals.getActivity();

		activity.runOnUiThread(new Runnable() {
			public void run() {
				Log.d(UI_TAG, "viewMoreGames");
				MobilePayer.viewMoreGames(activity);
			}
		});
	}

}
