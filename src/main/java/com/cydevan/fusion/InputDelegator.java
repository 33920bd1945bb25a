/*
 * Keeps one of two renderer kinds and hands its input event queue to subclasses that add events to
 * it.
 */
package com.cydevan.fusion;

import android.view.MotionEvent;

import java.util.ArrayList;

public class InputDelegator {
	private MyRenderer renderer;
	@SuppressWarnings("deprecation")
	private MyLegacyRenderer legacyRenderer;

	@SuppressWarnings("deprecation")
	public InputDelegator(MyLegacyRenderer renderer) {
		this.renderer = null;
		this.legacyRenderer = renderer;
	}

	public InputDelegator(MyRenderer renderer) {
		this.renderer = renderer;
		this.legacyRenderer = null;
	}

	@SuppressWarnings("deprecation")
	protected ArrayList<MyInputEvent> getRendererQueue() {
		// Each constructor sets exactly one renderer, so the other is null here.
		if (renderer != null) {
			return renderer.m_queue;
		}
		return legacyRenderer.m_queue;
	}

	public boolean onTouchEvent(MotionEvent event) {
		 return false;
	}
}
