/*
 * Static entry points that forward activity lifecycle events to Globals, so setActivity must come
 * before the other calls that use Globals.getActivity().
 */
package com.cydevan.skynest;

import android.app.Activity;
import android.content.Intent;

import com.cydevan.fusion.Globals;

public class Skynest {

	public static void setActivity(Activity activity) {
		Globals.setActivity(activity);
	}

	public static void onResume() {
		// Posting to the UI thread means the Globals handler runs later when this is called from
		// another thread.
		Globals.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Globals.onResume();
			}
		});
	}

	public static void onPause() {
		Globals.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Globals.onPause();
			}
		});
	}

	public static void onDestroy() {
		Globals.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Globals.onDestroy();
			}
		});
	}

	public static void onNewIntent(final Intent intent) {
		Globals.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Globals.onNewIntent(intent);
			}
		});
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Unlike the other calls, this runs at once on the caller's thread.
		Globals.onActivityResult(requestCode, resultCode, data);
	}
}
