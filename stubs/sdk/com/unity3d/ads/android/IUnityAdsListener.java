/*
 * Stand-in for the Unity Ads SDK's listener, 1.x API (the SDK is not part of this project).
 */
package com.unity3d.ads.android;

public interface IUnityAdsListener {
	void onHide();
	void onShow();
	void onVideoStarted();
	void onVideoCompleted(String itemKey, boolean skipped);
	void onFetchCompleted();
	void onFetchFailed();
}
