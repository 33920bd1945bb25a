package com.qualatec.android.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

import com.qualatec.android.bitmap.core.BitmapDisplayConfig;

/**
 * Puts a loaded bitmap (or the failure image, which may be null) on its view.
 */
public interface Displayer {

	void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config);

	void loadFailDisplay(View imageView, Bitmap bitmap);
}
