package com.qualatec.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.View;

import com.qualatec.android.bitmap.core.BitmapDisplayConfig;
import com.qualatec.android.bitmap.display.Displayer;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.http.AjaxCallBack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Shows images on views: a uri that is a number is a drawable resource of the app, any other is
 * fetched over HTTP in the background, kept in the disk cache directory and in memory, and shown
 * on the main thread. The Displayer puts the bitmap (or the failure image) on the view.
 */
public class FinalBitmap {

	private static final LruCache<String, Bitmap> memory = new LruCache<String, Bitmap>(32);

	private final Context context;
	private final BitmapDisplayConfig config = new BitmapDisplayConfig();
	private Displayer displayer = new SimpleDisplayer();
	private String diskCachePath;
	private int loadingImage;
	private int loadfailImage;

	private FinalBitmap(Context context) {
		this.context = context;
		diskCachePath = context.getCacheDir().getPath();
	}

	public static FinalBitmap create(Context ctx) {
		return new FinalBitmap(ctx.getApplicationContext());
	}

	public FinalBitmap configDisplayer(Displayer displayer) {
		this.displayer = displayer;
		return this;
	}

	public FinalBitmap configDiskCachePath(String strPath) {
		diskCachePath = strPath;
		return this;
	}

	public FinalBitmap configLoadingImage(int resId) {
		loadingImage = resId;
		return this;
	}

	public FinalBitmap configLoadfailImage(int resId) {
		loadfailImage = resId;
		return this;
	}

	public void clearMemoryCache(String uri) {
		if (uri != null)
			memory.remove(uri);
	}

	public void display(final View imageView, final String uri) {
		final Displayer displayer = this.displayer;
		Bitmap bitmap = uri == null ? null : memory.get(uri);
		if (bitmap == null && uri != null && TextUtils.isDigitsOnly(uri) && !uri.isEmpty())
			bitmap = BitmapFactory.decodeResource(context.getResources(), Integer.parseInt(uri));
		if (bitmap != null) {
			displayer.loadCompletedisplay(imageView, bitmap, config);
			return;
		}
		if (TextUtils.isEmpty(uri) || TextUtils.isDigitsOnly(uri)) {
			displayer.loadFailDisplay(imageView, resource(loadfailImage));
			return;
		}
		final File file = new File(diskCachePath, Integer.toHexString(uri.hashCode()));
		if (file.isFile() && show(imageView, uri, file, displayer))
			return;
		if (loadingImage != 0)
			new SimpleDisplayer().loadCompletedisplay(imageView, resource(loadingImage), config);
		new FinalHttp().download(uri, file.getPath(), false, new AjaxCallBack<File>() {
			@Override
			public void onSuccess(File t) {
				if (!show(imageView, uri, file, displayer))
					displayer.loadFailDisplay(imageView, resource(loadfailImage));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				displayer.loadFailDisplay(imageView, resource(loadfailImage));
			}
		});
	}

	private boolean show(View imageView, String uri, File file, Displayer displayer) {
		Bitmap bitmap = null;
		try (FileInputStream in = new FileInputStream(file)) {
			bitmap = BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bitmap == null)
			return false;
		memory.put(uri, bitmap);
		displayer.loadCompletedisplay(imageView, bitmap, config);
		return true;
	}

	private Bitmap resource(int resId) {
		return resId == 0 ? null : BitmapFactory.decodeResource(context.getResources(), resId);
	}
}
