package com.qualatec.android.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.qualatec.android.bitmap.core.BitmapDisplayConfig;

/**
 * Shows the bitmap as the ImageView's image.
 */
public class SimpleDisplayer implements Displayer {

	@Override
	public void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config) {
		((ImageView) imageView).setImageBitmap(bitmap);
	}

	@Override
	public void loadFailDisplay(View imageView, Bitmap bitmap) {
		((ImageView) imageView).setImageBitmap(bitmap);
	}
}
