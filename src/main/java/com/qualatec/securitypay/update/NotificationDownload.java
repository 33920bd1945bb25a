/*
 * Runs the update download through the system DownloadManager and saves it to the public Downloads
 * directory under the base class's saved name. The constructor registers a receiver for the
 * system's download-complete broadcast. Each broadcast calls queryStatus, which looks up the last
 * enqueued download id, reports its status to the listener and starts the install on success.
 * mLastDownload stays -1 until startDownload enqueues a request.
 */
package com.qualatec.securitypay.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;

@SuppressLint("NewApi")
public class NotificationDownload extends DownloadBase {

	private DownloadManager mDownloadManager= null;
	
	/**
	 * Id returned by the most recent enqueue; -1 means nothing has been enqueued.
	 */
	private long mLastDownload = -1L;
	private boolean mInProcess = false;
	
	/**
	 * The system sends this for every completed download, not only ours, so queryStatus filters by
	 * id.
	 */
	BroadcastReceiver mOnComplete = new BroadcastReceiver() {
		public void onReceive(Context ctxt, Intent intent) {
			queryStatus();
		}
	};

	@SuppressLint("NewApi")
	public NotificationDownload(Activity activity, String aUrl, DownloadListener listener) {
		super(activity, aUrl, listener);

		mDownloadManager = (DownloadManager) mActivity.getSystemService(Context.DOWNLOAD_SERVICE);

		mActivity.registerReceiver(mOnComplete,
				new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	@SuppressLint("NewApi")
	public void queryStatus() {
		Cursor c = mDownloadManager.query(new DownloadManager.Query()
				.setFilterById(mLastDownload));

		// the cursor is empty when the completed download is not ours
		if (c != null && c.moveToFirst()) {
			Log.d(getClass().getName(), 
					"COLUMN_ID: "
							+ c.getLong(c
									.getColumnIndex(DownloadManager.COLUMN_ID)));
			Log.d(getClass().getName(), "COLUMN_BYTES_DOWNLOADED_SO_FAR: "
					+ c.getLong(c
							.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)));
			Log.d(getClass().getName(), 
					"COLUMN_LAST_MODIFIED_TIMESTAMP: "
							+ c.getLong(c
									.getColumnIndex(DownloadManager.COLUMN_LAST_MODIFIED_TIMESTAMP)));
			Log.d(getClass().getName(), "COLUMN_LOCAL_URI: "
					+ c.getString(c
							.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)));
			Log.d(getClass().getName(), "COLUMN_STATUS: "
					+ c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS)));
			Log.d(getClass().getName(), "COLUMN_REASON: "
					+ c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON)));

			// Every status except success is reported through onFailed; success notifies first and
			// then installs, and installApk can still refuse the file on a signature mismatch.
			switch (c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))) {
			case DownloadManager.STATUS_PAUSED:
				mListener.onFailed("download paused.");
				break;
			case DownloadManager.STATUS_PENDING:
				mListener.onFailed("download pending");				
				break;
			case DownloadManager.STATUS_RUNNING:
				mListener.onFailed("download still running");
				break;
			case DownloadManager.STATUS_SUCCESSFUL:
				mListener.onSuccessful("download successful.");
				installApk();
				break;
			case DownloadManager.STATUS_FAILED:
				mListener.onFailed("download failed.");
				break;
			default:
				mListener.onFailed("download status unknown.");
				break;
			}
		}
		// Closed whether or not a row was found.
		if (c != null) {
			c.close();
		}

	}

	@SuppressLint("NewApi")
	public void startDownload(int networkTypes) {

		Uri uri = Uri.parse(mUrl);

		// Creates the public Downloads folder if needed, before the request targets it.
		Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS).mkdirs();

		// networkTypes is passed through as the allowed network mask, roaming is allowed, and the
		// title is the display name, which may be null.
		mLastDownload = mDownloadManager.enqueue(new DownloadManager.Request(uri)
				.setAllowedNetworkTypes(networkTypes)
				.setAllowedOverRoaming(true).setTitle(mDisplayApkName)
				.setDestinationInExternalPublicDir(
						Environment.DIRECTORY_DOWNLOADS, mSavedApkName));
	}

	public String getApkPath() {
		// Matches the destination chosen in startDownload so the base class finds the same file;
		// the trailing separator is there because callers append the file name.
		return Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_DOWNLOADS) + File.separator;
	}
}
