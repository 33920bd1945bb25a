/*
 * Operations each runtime-loaded tracking backend implements, driven by the wrapper's load and
 * lifecycle calls.
 */
package com.cydevan.skynest;

abstract class AppTrackSdkBase {

	abstract void start(String serverAccept, String appId);
	abstract void stop();
	abstract void pause();
	abstract void resume();

}
