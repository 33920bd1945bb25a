package com.cydevan.fusion;

import android.view.MotionEvent;

/**
 * Queues touch events of every pointer. A pointer going down or up is sent
 * as a down or up of that pointer; the others are sent as moves.
 */
public class MultiTouchInputDelegator extends InputDelegator {

	public MultiTouchInputDelegator(MyLegacyRenderer renderer) {
		super(renderer);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final int action = event.getActionMasked();
		final int actionIndex = event.getActionIndex();
		synchronized (getRendererQueue()) {
			for (int i = 0; i < event.getPointerCount(); i++) {
				int eventType = action;
				if (action == MotionEvent.ACTION_POINTER_DOWN)
					eventType = i == actionIndex ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
				else if (action == MotionEvent.ACTION_POINTER_UP)
					eventType = i == actionIndex ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
				getRendererQueue().add(new MyInputEvent(eventType, event.getX(i), event.getY(i), event.getPointerId(i)));
			}
		}
		return true;
	}
}
