package com.qualatec.game.ad.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualatec.game.ad.download.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads an ad's app through the SDK's DownloadManager; an app downloaded before (and intact)
 * goes to the installer at once.
 */
public class DownFileTool {

	/** The downloads started here, whose completion opens the installer. */
	public static List<Long> downFileIds = new ArrayList<Long>();

	public static void downFile(Context context, String url, String dirPath, String saveName) {
		DownloadManager manager = DownloadManager.getInstance(context);
		String target = manager.getDownloadTarget(url);
		if (!target.isEmpty()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(target)), "application/vnd.android.package-archive");
			context.startActivity(intent);
		} else if (!manager.isDownTarget(url)) {
			DownloadManager.Request request = new DownloadManager.Request(manager, Uri.parse(url))
					.setDestinationInExternalPublicDir(dirPath, saveName).setTitle(saveName);
			downFileIds.add(manager.enqueue(request));
		}
	}
}
