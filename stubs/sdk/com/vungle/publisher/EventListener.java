/*
 * Stand-in for the Vungle SDK's event listener, 3.x API (the SDK is not part of this project).
 */
package com.vungle.publisher;

public interface EventListener {
	void onAdEnd(boolean completed);
	void onAdStart();
	void onAdUnavailable(String message);
	void onCachedAdAvailable();
	void onVideoView(boolean fullyWatched, int position, int duration);
}
