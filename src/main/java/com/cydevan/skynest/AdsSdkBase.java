package com.cydevan.skynest;

import android.content.Intent;

import com.cydevan.fusion.Globals;
import com.cydevan.fusion.IActivityListener;

// base class that implement common stuff for all ads SDK's

abstract class AdsSdkBase implements IActivityListener
{
	// ad status values
	final static int CANCELED = 0;
	/**
	 * Values passed as resultCode to Listener.onAdHidden.
	 */
	final static int CLICKED = 1;
	final static int COMPLETED = 2;
	final static int CONFIRMED = 3;
	final static int FAILED = 4;
	
	// callback handler for ads SDK's
	interface Listener
	{
		void onClick();
		void onAdReady(boolean isReady);
		void onAdShown();
		/**
		 * resultCode is one of the status constants above.
		 */
		void onAdHidden(int resultCode);
		void onAdSizeChanged(int width, int height);
	}
	
	protected Listener listener = null;
	
	/**
	 * The activity's lifecycle reaches each adapter from the moment it is made.
	 */
	AdsSdkBase()
	{
		Globals.registerActivityListener(this);
	}
	
	/**
	 * A null listener is stored as is; subclasses must check before calling.
	 */
	void setListener(Listener l)
	{
		listener = l;
	}
	
	abstract void load(String configJson);
	abstract void hide();
	abstract void start();
	abstract void stop();
	
	/**
	 * Lifecycle hooks default to no-ops so SDKs override only what they need.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public void onResume() {}
	public void onPause() {}
	public void onDestroy() {}
	public void onNewIntent(Intent intent) {}
}
