/*
 * Turns hover enter, move and exit motion events into input events carrying the pointer position,
 * appended under the queue's lock to the renderer queue that the base class resolves.
 */
package com.cydevan.fusion;

import android.view.MotionEvent;

public class HoverInputDelegator extends InputDelegator {

	private static final boolean ENABLE_LOGGING = false;
	private static final String TAG = "fusion.HoverInputDelegator";

	public HoverInputDelegator(MyLegacyRenderer renderer) {
		super(renderer);
	}

	public HoverInputDelegator(MyRenderer renderer) {
		super(renderer);
	}

	public boolean onHoverEvent(MotionEvent event) {
		// Masking drops the pointer-index bits, so only the action code is compared.
		final int eventType = event.getAction() & MotionEvent.ACTION_MASK;
		boolean supported = false;
		if (eventType == MotionEvent.ACTION_HOVER_ENTER) {
			supported = true;
		} else if (eventType == MotionEvent.ACTION_HOVER_MOVE) {
			supported = true;
		} else if (eventType == MotionEvent.ACTION_HOVER_EXIT) {
			supported = true;
		}
		if (supported) {
			final float x = event.getX();
			final float y = event.getY();
			synchronized (getRendererQueue()) {
				// The hover action value itself is passed on as the event type.
				getRendererQueue().add(new MyInputEvent(eventType, x, y));
			}
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		// Every hover event is reported as handled, even unsupported actions that were not queued.
		return true;
	}
}
