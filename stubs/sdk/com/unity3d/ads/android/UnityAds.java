/*
 * Stand-in for the Unity Ads SDK, 1.x API (the SDK and its ad network are not part of this
 * project): after init it has a plain ad ready (adnetwork.PlaceholderAd), shows it on show() and
 * reports to the listener as the SDK does.
 */
package com.unity3d.ads.android;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import adnetwork.PlaceholderAd;

public class UnityAds {

	private static Activity activity;
	private static IUnityAdsListener listener;
	private static String zone;
	private static boolean ready, showing;

	public static void init(Activity a, String gameId, IUnityAdsListener l) {
		activity = a;
		listener = l;
		ready = false;
		showing = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				ready = true;
				listener.onFetchCompleted();
			}
		});
	}

	public static boolean canShow() {
		return activity != null && !showing;
	}

	public static boolean canShowAds() {
		return ready;
	}

	public static void setZone(String zoneId) {
		zone = zoneId;
	}

	public static void changeActivity(Activity a) {
		activity = a;
	}

	public static boolean show() {
		if (!canShow() || !canShowAds())
			return false;
		showing = true;
		PlaceholderAd.show(activity, "Unity", 0xFF1E5AA0, new PlaceholderAd.Callback() {
			public void onClosed(int playedMs) {
				showing = false;
				listener.onVideoCompleted(zone, playedMs < PlaceholderAd.LENGTH_MS);
				listener.onHide();
			}
		});
		listener.onShow();
		listener.onVideoStarted();
		return true;
	}
}
