/*
 * Stand-in for the MoPub SDK's interstitial (the SDK and its ad network are not part of this
 * project): load() makes a plain ad ready (adnetwork.PlaceholderAd), show() shows it once, and the
 * listener hears of it as from the SDK.
 */
package com.mopub.mobileads;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import adnetwork.PlaceholderAd;

public class MoPubInterstitial {

	public interface InterstitialAdListener {
		void onInterstitialLoaded(MoPubInterstitial interstitial);
		void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
		void onInterstitialShown(MoPubInterstitial interstitial);
		void onInterstitialClicked(MoPubInterstitial interstitial);
		void onInterstitialDismissed(MoPubInterstitial interstitial);
	}

	private final Activity activity;
	private final String adUnitId;
	private InterstitialAdListener listener;
	private boolean ready;
	private Dialog dialog;

	public MoPubInterstitial(Activity activity, String adUnitId) {
		this.activity = activity;
		this.adUnitId = adUnitId;
	}

	public void setInterstitialAdListener(InterstitialAdListener l) {
		listener = l;
	}

	public void load() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener == null)
					return;
				if (adUnitId.isEmpty()) {
					listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
				} else {
					ready = true;
					listener.onInterstitialLoaded(MoPubInterstitial.this);
				}
			}
		});
	}

	public boolean isReady() {
		return ready;
	}

	public void show() {
		if (!ready)
			return;
		ready = false;
		dialog = PlaceholderAd.show(activity, "MoPub", 0xFF6A1B9A, new PlaceholderAd.Callback() {
			public void onClosed(int playedMs) {
				dialog = null;
				if (listener != null)
					listener.onInterstitialDismissed(MoPubInterstitial.this);
			}
		});
		if (listener != null)
			listener.onInterstitialShown(this);
	}

	public void destroy() {
		listener = null;
		ready = false;
		if (dialog != null)
			dialog.dismiss();
	}
}
