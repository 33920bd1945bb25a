/*
 * A WebView that passes its new left, top, right and bottom edges to one optional listener each
 * time its size changes, after the base class has handled the change.
 */
package com.cydevan.skynest;

import android.content.Context;
import android.webkit.WebView;

class AdsWebView extends WebView {

	interface OnSizeChangedListener
	{
		void onSizeChanged(int l, int t, int r, int b);
	}

	private OnSizeChangedListener sizeChangedListener = null;

	AdsWebView(Context context) {
		super(context);
	}

	void setSizeChangedListener(OnSizeChangedListener listener)
	{
		sizeChangedListener = listener;
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (sizeChangedListener != null) {
			// The listener gets edge positions within the parent, not the new width and height.
			sizeChangedListener.onSizeChanged(getLeft(), getTop(), getRight(), getBottom());
		}
	}
}
