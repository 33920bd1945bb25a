package com.cydevan.fusion;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.cydevan.fusionapp.Gen;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide state shared by the game activity, the renderer and the plug-ins.
 */
public class Globals {

	private static Activity sm_activity;
	private static ViewGroup sm_rootViewGroup;
	// A snapshot is iterated: listeners unregister themselves while being called.
	private static final CopyOnWriteArrayList<IActivityListener> sm_listeners = new CopyOnWriteArrayList<IActivityListener>();
	private static final ArrayList<Runnable> sm_glThreadRunnables = new ArrayList<Runnable>();

	public static Activity getActivity() {
		if (sm_activity == null)
			throw new IllegalStateException("Global activity is not set");
		return sm_activity;
	}

	public static void setActivity(Activity activity) {
		sm_activity = activity;
	}

	public static ViewGroup getRootViewGroup() {
		return sm_rootViewGroup;
	}

	public static void setRootViewGroup(ViewGroup rootViewGroup) {
		sm_rootViewGroup = rootViewGroup;
	}

	public static String getLibraryName() {
		return Gen.library_name;
	}

	public static void registerActivityListener(IActivityListener listener) {
		sm_listeners.add(listener);
	}

	public static void unregisterActivityListener(IActivityListener listener) {
		sm_listeners.remove(listener);
	}

	public static void onResume() {
		for (IActivityListener listener : sm_listeners)
			listener.onResume();
	}

	public static void onPause() {
		for (IActivityListener listener : sm_listeners)
			listener.onPause();
	}

	public static void onDestroy() {
		for (IActivityListener listener : sm_listeners)
			listener.onDestroy();
	}

	public static void onNewIntent(Intent intent) {
		for (IActivityListener listener : sm_listeners)
			listener.onNewIntent(intent);
	}

	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (IActivityListener listener : sm_listeners)
			listener.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Queues code to run on the GL thread, before the next frame's native update.
	 */
	public static void runOnGLThread(Runnable runnable) {
		synchronized (sm_glThreadRunnables) {
			sm_glThreadRunnables.add(runnable);
		}
	}

	/**
	 * Runs the queued GL thread code. Called by the renderer on the GL thread.
	 */
	public static void runGLThreadRunnables() {
		ArrayList<Runnable> runnables;
		synchronized (sm_glThreadRunnables) {
			runnables = new ArrayList<Runnable>(sm_glThreadRunnables);
			sm_glThreadRunnables.clear();
		}
		for (Runnable runnable : runnables)
			runnable.run();
	}
}
