package com.qualatec.game.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.qualatec.game.ad.download.DownloadManager;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.LogUtils;

import java.io.File;

public class DownFileCompleteReceiver extends BroadcastReceiver {
	private final static String TAG = "DownFileCompleteReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		LogUtils.i(TAG, "onReceive:" + action);
		if (action.equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {// 下载完成后
			long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);
			
			for (int i = 0; i < DownFileTool.downFileIds.size(); i++) {
				if (DownFileTool.downFileIds.get(i) == id) {// 自行下载
					String apkFilePath=intent.getStringExtra(DownloadManager.EXTRA_DOWNLOAD_TARGET);//系统下载地址
					openFile(context, apkFilePath);// 打开应用
				}
			}
		}
	}

	/**
	 * 打开文件
	 * 
	 * @param context
	 * @param apkFilePath
	 */
	private void openFile(Context context, String apkFilePath) {
		File file = new File(apkFilePath);
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);// 非Activity的Context启动需指定新任务栈
		intent.setAction(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
