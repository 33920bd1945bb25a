/*
 * A View subclass with no added behavior; its constructors forward to View, so code or XML
 * inflation can create it.
 */
package com.qualatec.game.ad.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class TwAdView extends View {

	public TwAdView(Context context) {
		super(context);
	}
	public TwAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	public TwAdView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
