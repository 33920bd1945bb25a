package com.qualatec.android.bitmap.display;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.qualatec.android.bitmap.core.BitmapDisplayConfig;

/**
 * Shows the bitmap as an ImageView's image, or as another view's background.
 */
public class SimpleDisplayer implements Displayer {

	@Override
	public void loadCompletedisplay(View imageView, Bitmap bitmap, BitmapDisplayConfig config) {
		show(imageView, bitmap);
	}

	@Override
	public void loadFailDisplay(View imageView, Bitmap bitmap) {
		show(imageView, bitmap);
	}

	private static void show(View view, Bitmap bitmap) {
		if (view instanceof ImageView)
			((ImageView) view).setImageBitmap(bitmap);
		else
			view.setBackground(bitmap == null ? null : new BitmapDrawable(view.getResources(), bitmap));
	}
}
