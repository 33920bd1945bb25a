package com.cydevan.fusion;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
