package com.qualatec.game.ad;

import android.os.Environment;

import java.io.File;

/**
 * Where the ad SDK keeps its files on external storage.
 */
public class PathConfig {

	/** The disk cache of ad images (an absolute path). */
	public static String getServiceImagePath() {
		return new File(Environment.getExternalStorageDirectory(), "qualatec/ad/image").getPath();
	}

	/** The public directory (of external storage) that downloaded apps are saved in. */
	public static String getServiceDownPath() {
		return Environment.DIRECTORY_DOWNLOADS;
	}
}
