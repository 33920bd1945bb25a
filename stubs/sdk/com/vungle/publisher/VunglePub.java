/*
 * Stand-in for the Vungle SDK, 3.x API (the SDK and its ad network are not part of this project):
 * after init it has a plain ad cached (adnetwork.PlaceholderAd), plays it on playAd() and reports
 * to the event listener as the SDK does.
 */
package com.vungle.publisher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import adnetwork.PlaceholderAd;

public class VunglePub {

	private static final VunglePub instance = new VunglePub();
	private Context context;
	private EventListener eventListener;
	private boolean cached;

	public static VunglePub getInstance() {
		return instance;
	}

	public void init(Context c, String appId) {
		context = c;
		cached = false;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				cached = true;
				if (eventListener != null)
					eventListener.onCachedAdAvailable();
			}
		});
	}

	public void setEventListener(EventListener l) {
		eventListener = l;
	}

	public boolean isCachedAdAvailable() {
		return cached;
	}

	public void playAd() {
		if (!cached) {
			eventListener.onAdUnavailable("No ad is cached");
			return;
		}
		PlaceholderAd.show(context, "Vungle", 0xFF2E7D32, new PlaceholderAd.Callback() {
			public void onClosed(int playedMs) {
				boolean fullyWatched = playedMs >= PlaceholderAd.LENGTH_MS;
				eventListener.onVideoView(fullyWatched, playedMs, PlaceholderAd.LENGTH_MS);
				eventListener.onAdEnd(fullyWatched);
			}
		});
		eventListener.onAdStart();
	}

	public void onPause() {
	}

	public void onResume() {
	}
}
