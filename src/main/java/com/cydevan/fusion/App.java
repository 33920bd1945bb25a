package com.cydevan.fusion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * The game's activity: a full-screen GL view driven by the native engine.
 */
public class App extends Activity {

	public MyLegacySurfaceView m_view;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Globals.setActivity(this);
		System.loadLibrary(Globals.getLibraryName());

		RelativeLayout root = new RelativeLayout(this);
		m_view = new MyLegacySurfaceView(this);
		root.addView(m_view, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		Globals.setRootViewGroup(root);
		setContentView(root);
		// A tapped notification's message reaches the engine as one that arrives while playing.
		final String payload = getIntent().getStringExtra("payload");
		if (payload != null && (getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) == 0)
			Globals.runOnGLThread(() -> RemoteNotificationsClientWrapper.announceMessage(payload));
	}

	/** The axes of a game controller handed to the engine: both sticks, the hat and the triggers. */
	private static final int[] AXES = {MotionEvent.AXIS_X, MotionEvent.AXIS_Y, MotionEvent.AXIS_Z, MotionEvent.AXIS_RZ,
			MotionEvent.AXIS_HAT_X, MotionEvent.AXIS_HAT_Y, MotionEvent.AXIS_LTRIGGER, MotionEvent.AXIS_RTRIGGER};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		queueKey(event);
		// the engine decides what back does; the system still hears the other keys (volume)
		if (keyCode != KeyEvent.KEYCODE_BACK)
			return super.onKeyDown(keyCode, event);
		event.startTracking();
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// a back whose down a view on top took (the age gate, an ad) is not the engine's
		if (keyCode == KeyEvent.KEYCODE_BACK && !event.isTracking())
			return true;
		queueKey(event);
		return keyCode == KeyEvent.KEYCODE_BACK || super.onKeyUp(keyCode, event);
	}

	private void queueKey(KeyEvent event) {
		synchronized (m_view.m_renderer.m_queue) {
			m_view.m_renderer.m_queue.add(new MyInputEvent(event.getAction(), event.getKeyCode(), event.getUnicodeChar()));
		}
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event) {
		if ((event.getSource() & InputDevice.SOURCE_CLASS_JOYSTICK) == 0 || event.getAction() != MotionEvent.ACTION_MOVE)
			return super.onGenericMotionEvent(event);
		synchronized (m_view.m_renderer.m_queue) {
			for (int axis : AXES)
				m_view.m_renderer.m_queue.add(new MyInputEvent(axis, event.getAxisValue(axis)));
		}
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		m_view.onResume();
		Globals.onResume();
		RemoteNotificationsClientWrapper.sm_paused = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		m_view.onPause();
		Globals.onPause();
		RemoteNotificationsClientWrapper.sm_paused = true;
	}

	@Override
	protected void onDestroy() {
		Globals.onDestroy();
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		Globals.onNewIntent(intent);
		final String payload = intent.getStringExtra("payload");
		if (payload != null)
			Globals.runOnGLThread(() -> RemoteNotificationsClientWrapper.announceMessage(payload));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Globals.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		m_view.m_renderer.onWindowFocusChanged(hasFocus);
	}
}
