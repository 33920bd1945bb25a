/*
 * Wraps a MoPub interstitial in the AdsSdkBase contract. load parses a JSON config for appId and
 * zoneId and starts fetching. The SDK callbacks then report readiness, clicks, display and
 * dismissal to the listener. start shows the ad only if it is ready, and otherwise reports a
 * canceled hide at once. The shown flag lets onResume treat a return to the app while the ad was
 * still up as a cancellation.
 */
package com.cydevan.skynest;

import android.util.Log;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.cydevan.fusion.Globals;

import org.json.JSONException;
import org.json.JSONObject;

class MoPubSdkInterstitial extends AdsSdkBase implements MoPubInterstitial.InterstitialAdListener {

	private final static String TAG = "MoPubSdkInterstitial";
	private MoPubInterstitial interstitial;
	private String zoneId;
	private boolean shown;

	MoPubSdkInterstitial() {
	}

	@Override
	void start() {
		if (interstitial != null && interstitial.isReady()) {
			interstitial.show();
		} else if (listener != null) {
			listener.onAdHidden(CANCELED);
		}
	}

	@Override
	void load(String config) {
		String appId = null;
		try {
			JSONObject conf = new JSONObject(config);
			if (conf.has("appId"))
				appId = conf.getString("appId");
			if (conf.has("zoneId"))
				zoneId = conf.getString("zoneId");
		} catch (JSONException e) {
		}

		// A malformed config is swallowed here; a missing key leaves interstitial unset, so a
		// later start reports CANCELED.
		if (appId == null || zoneId == null) {
			Log.e(TAG, "Invalid configuration");
			return;
		}

		interstitial = new MoPubInterstitial(Globals.getActivity(), zoneId);
		interstitial.setInterstitialAdListener(this);
		interstitial.load();
	}

	@Override
	void stop() {
	}

	@Override
	void hide() {
		if (interstitial != null)
			interstitial.destroy();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
		// Dismissal clears shown, so this fires only when the app resumes without a dismissed
		// callback.
		if (shown) {
			if (listener != null)
				listener.onAdHidden(CANCELED);
		}
		shown = false;
	}

	@Override
	public void onInterstitialClicked(MoPubInterstitial interstitial) {
		Log.d(TAG, "Interstitial clicked.");
		if (listener != null)
			listener.onClick();
	}

	@Override
	public void onInterstitialDismissed(MoPubInterstitial interstitial) {
		Log.d(TAG, "Interstitial dismissed.");
		shown = false;
		if (listener != null)
			listener.onAdHidden(COMPLETED);
	}

	@Override
	public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
		Log.d(TAG, "Interstitial failed to load with error: " + errorCode.toString());
		// A load failure is reported as not ready, and nothing here retries it.
		if (listener != null)
			listener.onAdReady(false);
	}

	@Override
	public void onInterstitialLoaded(MoPubInterstitial interstitial) {
		Log.d(TAG, "Interstitial loaded successfully.");
		if (listener != null)
			listener.onAdReady(true);
	}

	@Override
	public void onInterstitialShown(MoPubInterstitial interstitial) {
		Log.d(TAG, "Interstitial shown.");
		shown = true;
		if (listener != null)
			listener.onAdShown();
	}
}
