package com.cydevan.fusion;

import android.view.MotionEvent;

/**
 * Queues touch events of the first pointer.
 */
public class SingleTouchInputDelegator extends InputDelegator {

	public SingleTouchInputDelegator(MyLegacyRenderer renderer) {
		super(renderer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		synchronized (getRendererQueue()) {
			getRendererQueue().add(new MyInputEvent(event.getAction() & MotionEvent.ACTION_MASK, event.getX(), event.getY(), 0));
		}
		return true;
	}
}
