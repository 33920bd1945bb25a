package com.cydevan.fusion;

import android.content.Context;

/**
 * GLSurfaceView whose renderer also hears about the activity's pause, resume,
 * window focus and the loss of the GL context.
 */
public class GLSurfaceView extends android.opengl.GLSurfaceView {

	public interface Renderer extends android.opengl.GLSurfaceView.Renderer {
		void onContextLost();
		void onPause();
		void onResume();
		void onWindowFocusChanged(boolean hasWindowFocus);
	}

	private Renderer m_renderer;

	public GLSurfaceView(Context context) {
		super(context);
	}

	public void setRenderer(Renderer renderer) {
		m_renderer = renderer;
		super.setRenderer(renderer);
	}

	@Override
	public void onPause() {
		super.onPause();
		m_renderer.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		m_renderer.onResume();
	}

	/** Detached from its window, the view ends its GL thread and with it the GL context. */
	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		m_renderer.onContextLost();
	}
}
