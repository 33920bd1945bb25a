/*
 * Adapts the Vungle video-ad SDK to the AdsSdkBase lifecycle. load reads an appId from JSON,
 * initializes the shared VunglePub singleton on the first successful call and reports readiness;
 * start plays a cached ad; hide unregisters the adapter. One static GlobalVungleEventListener is
 * the SDK's event listener and re-posts events on the UI thread: availability events go to every
 * registered adapter, playback events only to the adapter that started play. A 60-second watchdog
 * on that listener asks the SDK for a cached ad when no availability callback arrives. finishAd
 * runs once both onAdEnd and onVideoView have arrived, in either order, or on resume while an ad
 * is still marked as playing.
 */
package com.cydevan.skynest;

import android.os.Handler;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.cydevan.fusion.Globals;
import com.vungle.publisher.EventListener;
import com.vungle.publisher.VunglePub;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;

class VungleSdkAdapter extends AdsSdkBase implements EventListener {

	private static final int REQUEST_CODE = 1000;
	private static final int WATCHDOG_TIMEOUT = 60000; // 60s

	private boolean adEnded = false;
	private boolean videoViewed = false;
	/**
	 * Static so that the SDK's onPause and onResume are forwarded once, even when several adapters
	 * receive lifecycle calls.
	 */
	static private boolean m_isVunglePaused = false;
	private VunglePub vunglePub = null;
	private String appId = null;
	private boolean adPlaying = false;
	private boolean fullyWatched = false;
	/**
	 * Created by the first load and shared by all adapters; later loads only register themselves
	 * with it.
	 */
	static private GlobalVungleEventListener m_globalListener = null;
	static final String TAG = VungleSdkAdapter.class.getSimpleName();

	private class GlobalVungleEventListener implements EventListener {

		/**
		 * The adapter that started playback; it alone receives start, end and video-view events.
		 */
		EventListener activeListener;
		HashSet<EventListener> listeners;
		VungleSdkAdapter adapter;
		Handler timerHandler;

		public GlobalVungleEventListener(VungleSdkAdapter adapter) {
			this.adapter = adapter;
			listeners = new HashSet<EventListener>();
			activeListener = null;
			timerHandler = null;
		}

		public void addListener(EventListener l) {
			if (l != null) {
				listeners.add(l);
			}
		}

		/**
		 * Clears only on a match, so one adapter cannot end another adapter's playback session.
		 */
		public void clearActiveListener(EventListener l) {
			if (l == activeListener) {
				activeListener = null;
			}
		}

		@Override
		public void onAdEnd(final boolean completed) {
			// activeListener is read when the posted runnable runs on the UI thread, not when the
			// SDK delivers the event.
			Globals.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (activeListener != null) {
						activeListener.onAdEnd(completed);
					}
				}
			});
		}

		@Override
		public void onAdStart() {
			Globals.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (activeListener != null) {
						activeListener.onAdStart();
					}
				}
			});
		}

		@Override
		public void onAdUnavailable(final String message) {
			Globals.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (EventListener l : listeners) {
						l.onAdUnavailable(message);
					}
					// Unavailability ends any pending session, so a later start can claim the
					// active slot.
					activeListener = null;
				}
			});
		}

		@Override
		public void onCachedAdAvailable() {
			Globals.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					for (EventListener l : listeners) {
						l.onCachedAdAvailable();
					}
				}
			});
		}

		@Override
		public void onVideoView(final boolean fullyWatched, final int position, final int duration) {
			Globals.getActivity().runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (activeListener != null) {
						activeListener.onVideoView(fullyWatched, position, duration);
					}
				}
			});
		}

		public void removeListener(EventListener l) {
			if (l != null) {
				listeners.remove(l);
			}
			// When the last adapter leaves, the watchdog is cancelled and no session remains.
			if (listeners.isEmpty()) {
				stopTimer();
				activeListener = null;
			}
		}

		public void setActiveListener(EventListener l) {
			// First claim wins; a second start is ignored until the slot is cleared by finishAd,
			// hide or unavailability.
			if (l != null && activeListener == null) {
				activeListener = l;
			}
		}

		public void startTimer() {
			// A pending timer is never duplicated; callers restart it with stopTimer followed by
			// startTimer.
			if (timerHandler == null) {
				Log.d(TAG, String.format("Setting up timer (%d s) for checking ad availability", WATCHDOG_TIMEOUT / 1000));
				// The no-argument Handler binds to the calling thread's Looper, so the check runs
				// on that thread.
				timerHandler = new Handler();
				timerHandler.postDelayed(new Runnable() {
					public void run() {
						// Cleared first so that a later startTimer can arm a new timer.
						timerHandler = null;
						Log.d(TAG, "Timer expired, checking ad availability");
						// Broadcast the result to every registered listener
						if (VunglePub.getInstance().isCachedAdAvailable()) {
							Log.d(TAG, "An ad is cached and ready to be shown");
							GlobalVungleEventListener.this.onCachedAdAvailable();
						} else {
							Log.d(TAG, "No ad is available at this moment");
							GlobalVungleEventListener.this.onAdUnavailable(new String());
						}
					}
				}, WATCHDOG_TIMEOUT);
			}
		}

		public void stopTimer() {
			if (timerHandler != null) {
				timerHandler.removeCallbacksAndMessages(null);
				timerHandler = null;
			}
		}
	};

	/**
	 * True only when Play Services report ConnectionResult.SUCCESS.
	 */
	private boolean checkGooglePlayServices() {
		boolean retval = false;
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(Globals.getActivity()) == ConnectionResult.SUCCESS) {
			retval = true;
		}
		if (!retval) {
			Log.e(TAG, "Google Play Services is out-of-date or missing");
		}
		return retval;
	}
	
	private void initVungle () {
		if (appId == null || m_globalListener == null) {
			Log.w(TAG, "appId or global listener is null");
		} else {
			try {
				// An IllegalStateException here is logged and swallowed; load still goes on to
				// check the cache.
				vunglePub.init(Globals.getActivity(), appId);
				vunglePub.setEventListener(m_globalListener);
				Log.d(TAG, "Vungle SDK initialized");
			} catch (IllegalStateException e) {
				Log.w(TAG, String.format("An error has occurred while initializing Vungle SDK. %s", e.getMessage()));
			}					
		}
	}

	/**
	 * Resets the per-play flags, reports the outcome, frees the active slot and re-arms the
	 * watchdog to look for the next cached ad.
	 */
	private void finishAd() {
		adEnded = false;
		videoViewed = false;
		adPlaying = false;

		if (fullyWatched) {
			Log.d(TAG, "The ad was fully watched, calling onAdHidden(COMPLETED)");
			listener.onAdHidden(COMPLETED);
			fullyWatched = false;
		} else {
			Log.d(TAG, "The ad's playback was canceled, calling onAdHidden(CANCELED)");
			listener.onAdHidden(CANCELED);
		}
		m_globalListener.clearActiveListener(this);
		m_globalListener.stopTimer();
		// stopTimer comes first because startTimer does nothing while a timer is pending; this
		// forces a fresh 60-second wait.
		m_globalListener.startTimer();
	}

	@Override
	void start() {
		if (vunglePub != null) {
			// Without a cached ad, CANCELED is reported at once and no active slot is claimed.
			if (!vunglePub.isCachedAdAvailable() ) {
				if (listener != null) {
					// canceled
					listener.onAdHidden(CANCELED);
				}
			} else {
				if (m_globalListener != null) {
					m_globalListener.setActiveListener(this);
				}
				Log.d(TAG, "showing ad");
				vunglePub.playAd();
			}
		}
	}

	@Override
	void load(String configJson) {
		adEnded = false;
		videoViewed = false;
		adPlaying = false;
		fullyWatched = false;
		vunglePub = VunglePub.getInstance();
		
		if (m_globalListener == null) {
			m_globalListener = new GlobalVungleEventListener(this);
			
			//load appId
			try {
				JSONObject jsonObject = new JSONObject(configJson);
				if (jsonObject.has("appId")) {					
					appId = jsonObject.getString("appId");
					if (appId == null || appId.isEmpty()) {			
						throw new JSONException("Invalid configuration. appId is null or empty.");
					}
				} else {
					throw new JSONException("configJson does not contain appId");
				}
			} catch (JSONException e) {
				Log.w(TAG, String.format("An error has occurred while parsing JSON data. %s", e.getMessage()));
				// not initialized: a later load with a valid appId initializes the SDK
				m_globalListener = null;
				listener.onAdReady(false);
				return;
			}			
			m_globalListener.addListener(this);
			// Without Play Services, readiness false is reported and the SDK is not initialized.
			if (checkGooglePlayServices()) {
				initVungle ();
			} else {
				listener.onAdReady(false);
				return;
			}			
		} else {
			m_globalListener.addListener(this);
		}

		// Readiness is reported now or later, through onCachedAdAvailable or onAdUnavailable after
		// the watchdog fires.
		if (vunglePub.isCachedAdAvailable()) {
			listener.onAdReady(true);
		} else {
			m_globalListener.startTimer();
		}
	}

	@Override
	void stop() {
	}

	@Override
	void hide() {
		if (m_globalListener != null) {
			m_globalListener.removeListener(this);
			m_globalListener.clearActiveListener(this);
		}
		// With vunglePub null, start does nothing and pause and resume are not forwarded.
		vunglePub = null;
	}

	@Override
	public void onAdEnd(boolean completed) {
		Log.d(TAG, "The user exited the ad view");
		// For example, onVideoView(true, ...) followed by onAdEnd finishes here with COMPLETED.
		adEnded = true;

		// Finish only once the video view has also been reported
		if (listener != null && videoViewed) {
			finishAd();
		}
	}

	@Override
	public void onAdStart() {
		Log.d(TAG, "An ad is about to be shown");
		// Cancel watchdog timer
		m_globalListener.stopTimer();
		adPlaying = true;
		if (listener != null) {
			listener.onAdShown();
		}
	}

	@Override
	public void onAdUnavailable(String msg) {
		// adPlaying tells a preload failure, reported as not ready, apart from a playback failure,
		// reported as canceled.
		if (!adPlaying) {
			if (listener != null) {
				listener.onAdReady(false);
			}
		} else {
			Log.w(TAG, String.format("Ad playback failed. Ad not available! %s", msg));
			adPlaying = false;
			if (listener != null) {
				// canceled
				listener.onAdHidden(CANCELED);
			}
		}
	}

	@Override
	public void onCachedAdAvailable() {
		Log.d(TAG, "An ad is cached and ready to be shown.");
		// Cancel watchdog timer
		m_globalListener.stopTimer();

		// Availability that arrives during playback does not report readiness.
		if (!adPlaying) {
			if (listener != null) {
				listener.onAdReady(true);
			}
		}
	}	
	
	@Override
	public void onPause() {
		super.onPause();
		if (!m_isVunglePaused && vunglePub != null) {
			vunglePub.onPause();
			m_isVunglePaused = true;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (m_isVunglePaused && vunglePub != null) {
			Log.d(TAG, "resuming vungle");
			vunglePub.onResume();
			m_isVunglePaused = false;
		}
		// For example, a resume with adPlaying still true and no end events yet forces
		// fullyWatched false, so the ad is reported CANCELED.
		if (adPlaying && listener != null && m_globalListener != null) {
			// An ad still playing on resume is finished as canceled
			fullyWatched = false;
			finishAd();
		}
	}

	@Override
	public void onVideoView(boolean fullyWatched, int position, int duration)
	{
		Log.d(TAG, String.format("The ad was %s watched", fullyWatched ? "fully" : "partially"));
		videoViewed = true;
		// Stored for finishAd, which may run here or later in onAdEnd.
		this.fullyWatched = fullyWatched;

		// Finish only once the ad view has also been closed
		if (listener != null && adEnded) {
			finishAd();
		}
	}
}
