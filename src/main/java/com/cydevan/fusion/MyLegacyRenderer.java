package com.cydevan.fusion;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;

import java.util.ArrayList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

/**
 * Renderer that forwards GL callbacks and queued input to native code.
 */
public class MyLegacyRenderer implements GLSurfaceView.Renderer {

	private static final boolean ENABLE_LOGGING = false;

	// Nasty public references
	public App m_app;
	public boolean m_exitRequested = false;
	public boolean m_initialized = false;
	public ArrayList<MyInputEvent> m_queue = new ArrayList<MyInputEvent>();

	// Render states
	private boolean paused = false;
	private boolean nativeResumed = false;
	private boolean hasWindowFocus = true;
	private boolean resumeAfterFocus = false;

	// App data
	private boolean isLandscape = false;
	private boolean portraitAllowed = false;
	private boolean landscapeAllowed = false;
	private boolean focusReceived = false;

	// Used to check the keyguard state
	private final KeyguardManager keyguardManager;

	/**
	 * Render thread constructor
	 * @param context My activity context
	 */
	public MyLegacyRenderer(Context context) {
		// Keyguard manager for state checks
		m_app = (App)context;
		keyguardManager = (KeyguardManager)m_app.getSystemService(Context.KEYGUARD_SERVICE);

		// This is required to send intents to the GL thread.
		Globals.registerActivityListener(new IActivityListener() {
			@Override
			public void onDestroy() {}
			@Override
			public void onNewIntent(final Intent intent) {
				Globals.runOnGLThread(new Runnable() {
					@Override
					public void run() {
						MyLegacyRenderer.this.onNewIntent(intent);
					}
				});
			}
			@Override
			public void onPause() {}
			@Override
			public void onResume() {}
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent data) {}
		});

		// Required data before surface is created
		nativeConfig(m_app.getFilesDir().getAbsolutePath());
		int orientations = nativeGetPossibleOrientations();
		if((orientations & 1) != 0 || (orientations & 4) != 0)
			portraitAllowed = true;
		if((orientations & 2) != 0 || (orientations & 8) != 0)
			landscapeAllowed = true;
	}

	/**
	 * Returns rendering state
	 * @return Boolean
	 */
	private boolean isRenderingEnabled() {
		boolean isLocked = keyguardManager.inKeyguardRestrictedInputMode();
		return(
				m_initialized &&
				!paused &&
				((!isLandscape && portraitAllowed) || (isLandscape && landscapeAllowed)) &&
				!isLocked);
	}

	/**
	 * Check if intent is a go back in history one
	 * @param intent Intent received from Android
	 * @return Boolean
	 */
	private static boolean isHistoryIntent(Intent intent) {
		return((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0);
	}

	/**
	 * Check pending input events
	 */
	public void handleEvents() {
		// Handle input
		synchronized(m_queue) {

			// Execute pending events
			int i;
			for (i = 0; i < m_queue.size(); i++) {
				MyInputEvent it = m_queue.get(i);
				switch (it.m_eventClass) {
				case 1:
					nativeInput(it.m_event, it.m_x, it.m_y, it.m_index);
					break;
				case 2:
					nativeInputAxis(it.m_axis, it.m_value, it.m_index);
					break;
				case 0:
					int unicodeChar = it.m_unicodeChar;
					if(it.m_keyCode == KeyEvent.KEYCODE_ENTER) {
						unicodeChar = '\n';
					} else if (it.m_keyCode == KeyEvent.KEYCODE_DEL) {
						unicodeChar = '\b';
					}
					nativeKeyInput(it.m_keyCode, it.m_event, unicodeChar, it.m_index);
					break;
				case 3:
					nativeInput(it.m_event, it.m_x, it.m_y, 0);
					break;
				}
			}
			m_queue.clear();
		}

		// Run queued GL thread code
		Globals.runGLThreadRunnables();
	}

	/**
	 * onContextLost callback.
	 */
	@Override
	public void onContextLost() {
		m_initialized = false;
		nativeDeinit();
		m_app.finish();
	}

	/**
	 * Draw current frame.
	 * Resumes native code here once rendering becomes possible.
	 * @param gl GLInterface for later use
	 */
	@Override
	public void onDrawFrame(GL10 gl) {
		// Manually check Keyguard state
		if(!nativeResumed && isRenderingEnabled()) {
			nativeResumed = true;
			nativeResume();
		}

		// Surface is offscreen or paused
		if(!isRenderingEnabled()) {
			// Clear screen
			if(gl instanceof GL11) {
				float[] glClearColor = new float[4];
				GL11 gl11 = (GL11)gl;
				gl11.glGetFloatv(GL11.GL_COLOR_CLEAR_VALUE, glClearColor, 0);
				gl11.glClearColor(0, 0, 0, 1);
				gl11.glClear(GL10.GL_COLOR_BUFFER_BIT);
				gl11.glClearColor(glClearColor[0], glClearColor[1], glClearColor[2], 1);
			} else
				gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		} else {
			if (m_initialized && !m_exitRequested) {
				handleEvents();
				if(!nativeUpdate()) {
					m_exitRequested = true;
					m_app.finish();
				}
			}

		}

	}

	/**
	 * onNewIntent callback. This is called on the GL thread.
	 */
	public void onNewIntent(Intent intent) {
		if(!isHistoryIntent(intent)) {
			Uri url = intent.getData();
			if(url != null) {
				nativeLoadFromUrl(url.toString());
			}
		}
	}

	/**
	 * Paused callback.
	 */
	@Override
	public void onPause() {
		nativePause();
		nativeResumed = false;
		paused = true;
	}

	/**
	 * Resume callback.
	 */
	@Override
	public void onResume() {
		paused = false;
		if(focusReceived)
			resumeAfterFocus = true;
	}

	/**
	 * Resize callback
	 * @param gl Not used
	 * @param width Surface width
	 * @param height Surface height
	 */
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		isLandscape = width > height;

		if(!((isLandscape && !landscapeAllowed) || (!isLandscape && !portraitAllowed))) {
			if (!m_exitRequested) {
				if (!m_initialized) {
					if (nativeInit(width, height)) {
						m_initialized = true;
					}
					else {
						m_exitRequested = true;
						m_app.finish();
						return;
					}
				}
				else {
					nativeResize(width, height);
				}
			}

			if (m_initialized) {
				nativeResize(width, height);
			}
		} else if(nativeResumed) {
			nativePause();
			nativeResumed = false;
		}
	}
	
	/**
	 * Create callback
	 * @param gl Not used
	 * @param config Not used
	 */
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		// Not used
	}

	/**
	 * onWindowFocusChanged callback
	 * @param hasWindowFocus Current state
	 */
	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		this.hasWindowFocus = hasWindowFocus;
		focusReceived = true;
	}

	// Native interface
	public native boolean nativeConfig(String saveFolder);
	public native void nativeInput(int input, float x, float y, int pointerIndex);
	public native void nativeInputAxis(int axis, float value, int pointerIndex);
	public native void nativeKeyInput(int key, int action, int uchar, int pointerIndex);
	public native void nativeLoadFromUrl(String url);
	public native boolean nativeInit(int width, int height);
	public native boolean nativeUpdate();
	public native boolean nativeResize(int width, int height);
	public native void nativeDeinit();
	public native void nativePause();
	public native void nativeResume();
	public native int nativeGetPossibleOrientations();
}
