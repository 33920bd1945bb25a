/*
 * Adapts the Unity Ads SDK, which takes one callback object, to several AdsSdkBase instances. They
 * all share one static SdkListener: each load registers its instance, and only the first calls
 * UnityAds.init. Fetch results reach every registered instance, while show, hide and video
 * callbacks reach only the instance that start made active. The requested orientation is saved on
 * show and restored afterwards.
 */
package com.cydevan.skynest;

import android.os.Handler;
import android.util.Log;

import com.cydevan.fusion.Globals;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

class UnityAdsSdk extends AdsSdkBase implements IUnityAdsListener {

	static private SdkListener m_sdkListener = null;
	private final static String TAG = "UnityAdsSdk";
	private String zoneId;
	private boolean shown;
	private int savedOrientation;
	private boolean orientationLocked = false;
	private Handler handler;

	private static final int WATCHDOG_TIMEOUT = 60 * 1000; // 60 seconds

	UnityAdsSdk() {
	}

	private void restoreOrientation() {
		// Nothing is restored until onShow has saved a value; hide clears the flag so a stale
		// orientation is not reapplied.
		if (orientationLocked) {
			Globals.getActivity().setRequestedOrientation(savedOrientation);
		}
	}

	@Override
	void start() {
		if (UnityAds.canShow() && UnityAds.canShowAds()) {
			// This instance becomes active before show so that the playback callbacks reach it,
			// and the zone selects its placement.
			m_sdkListener.setActiveListener(this);
			UnityAds.setZone(zoneId);
			// If show refuses, drop active status and report a canceled hide so the caller does
			// not wait.
			if (UnityAds.show() == false) {
				m_sdkListener.setActiveListener(null);
				if (listener != null) {
					listener.onAdHidden(CANCELED);
				}
			}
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

		if (appId == null || zoneId == null) {
			Log.e(TAG, "Invalid configuration");
			return;
		}

		// The first instance initializes the SDK, and later fetch results reach every instance
		// through the shared listener.
		if (m_sdkListener == null) {
			m_sdkListener = new SdkListener(this);
			m_sdkListener.addListener(this);
			UnityAds.init(Globals.getActivity(), appId, m_sdkListener);
		} else {
			m_sdkListener.addListener(this);
			// SDK already initialized: report the current fetch state now or after the watchdog delay
			if (UnityAds.canShow() && UnityAds.canShowAds()) {
				onFetchCompleted();
			} else {
				// If ads are not yet available, this instance learns its state 60000 ms later,
				// ready or failed, unless hide cancels it.
				handler = new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						if (UnityAds.canShow() && UnityAds.canShowAds()) {
							onFetchCompleted();
						} else {
							onFetchFailed();
						}
					}
				}, WATCHDOG_TIMEOUT);
			}
		}
	}

	@Override
	void stop() {
	}

	@Override
	void hide() {
		// Unregistering stops fetch callbacks, and clearing the handler stops a pending watchdog
		// from reporting after hide.
		if (m_sdkListener != null)
			m_sdkListener.removeListener(this);
		if (handler != null)
			handler.removeCallbacksAndMessages(null);
		orientationLocked = false;
	}

	@Override
	public void onFetchCompleted() {
		if (listener != null)
			listener.onAdReady(true);
	}

	@Override
	public void onFetchFailed() {
		if (listener != null)
			listener.onAdReady(false);
	}

	@Override
	public void onHide() {
		// This reports only if onVideoCompleted has not already reported, since that callback
		// clears shown.
		if (listener != null && shown) {
			listener.onAdHidden(COMPLETED);
		}
		shown = false;
		// When no ads remain, every other registered instance is told it is not ready; the shared
		// listener skips this one because it is still active.
		if (!UnityAds.canShow() || !UnityAds.canShowAds()) {
			m_sdkListener.onFetchFailed();
		}
		m_sdkListener.setActiveListener(null);
		restoreOrientation();
	}

	@Override
	public void onPause() {
	}

	@Override
	public void onResume() {
		UnityAds.changeActivity(Globals.getActivity());
		restoreOrientation();
	}

	@Override
	public void onShow() {
		shown = true;
		if (listener != null)
			listener.onAdShown();
		// The orientation requested at show time is saved so restoreOrientation can reapply it
		// later.
		savedOrientation = Globals.getActivity().getRequestedOrientation();
		orientationLocked = true;
	}

	@Override
	public void onVideoCompleted(String itemKey, boolean skipped) {
		// A skipped video maps to CANCELED, and clearing shown keeps onHide from reporting a
		// second time.
		if (listener != null && shown)
			listener.onAdHidden(skipped ? CANCELED : COMPLETED);
		shown = false;
		restoreOrientation();
	}

	@Override
	public void onVideoStarted() {
	}

	static class SdkListener implements IUnityAdsListener {

		private IUnityAdsListener activeListener;
		private ArrayList<IUnityAdsListener> listeners;
		final UnityAdsSdk owner;

		SdkListener(UnityAdsSdk owner) {
			this.owner = owner;
			listeners = new ArrayList<IUnityAdsListener>();
		}

		void addListener(IUnityAdsListener listener) {
			listeners.add(listener);
		}

		void removeListener(IUnityAdsListener listener) {
			listeners.remove(listener);
			if (activeListener == listener)
				activeListener = null;
		}

		void setActiveListener(IUnityAdsListener listener) {
			activeListener = listener;
		}

		public void onFetchCompleted() {
			for (IUnityAdsListener listener : listeners) {
				listener.onFetchCompleted();
			}
		}

		public void onFetchFailed() {
			for (IUnityAdsListener listener : listeners) {
				if (listener != activeListener)
					listener.onFetchFailed();
			}
		}

		/**
		 * With no active instance, for example after show failed, playback callbacks are dropped.
		 */
		public void onHide() {
			if (activeListener != null)
				activeListener.onHide();
		}

		public void onShow() {
			if (activeListener != null)
				activeListener.onShow();
		}

		public void onVideoCompleted(String itemKey, boolean skipped) {
			if (activeListener != null)
				activeListener.onVideoCompleted(itemKey, skipped);
		}

		public void onVideoStarted() {
			if (activeListener != null)
				activeListener.onVideoStarted();
		}
	}
}
