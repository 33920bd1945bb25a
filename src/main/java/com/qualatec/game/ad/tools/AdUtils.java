package com.qualatec.game.ad.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * What tapping an ad does: open its app when installed, else download it, else open its link.
 */
public class AdUtils {

	/**
	 * @param openappurl the package name of the ad's app
	 * @return 2 open the app, 0 download it, 1 open the link in the browser, -1 nothing to do
	 */
	public static int getAdClickAction(Context context, String url, String openappurl, String downappurl) {
		if (!TextUtils.isEmpty(openappurl) && context.getPackageManager().getLaunchIntentForPackage(openappurl) != null)
			return 2;
		if (!TextUtils.isEmpty(downappurl))
			return 0;
		if (!TextUtils.isEmpty(url))
			return 1;
		return -1;
	}

	public static void openBrowser(Context context, String url) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** Launches the app of that package. */
	public static void openApp(Context context, String openappurl) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(openappurl);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
