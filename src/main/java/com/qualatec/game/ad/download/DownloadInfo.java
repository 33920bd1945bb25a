package com.qualatec.game.ad.download;

import android.content.Context;
import android.content.Intent;

import com.qualatec.android.annotation.sqlite.Id;
import com.qualatec.android.annotation.sqlite.Table;
import com.qualatec.android.annotation.sqlite.Transient;

/**
 * A download, a row of the DownloadInfo table. States: 0 queued, 1 started, 2 loading, 5 failed,
 * 6 done.
 */
@Table(name = "DownloadInfo")
public class DownloadInfo {

	@Id(column = "id")
	private long id;
	private String uri;
	String target;
	private String saveName;
	String title;
	String description;
	String pausedText;
	int state;
	long current;
	long count;
	private String md5;

	@Transient
	private Context mContext;
	@Transient
	private DownloadThread mThread;

	public long getId() {
		return id;
	}

	public String getUri() {
		return uri;
	}

	public void setUri(String uri) {
		this.uri = uri;
	}

	public String getTarget() {
		return target;
	}

	public void setTarget(String target) {
		this.target = target;
	}

	public void setSaveName(String saveName) {
		this.saveName = saveName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public String getMd5() {
		return md5;
	}

	public void setMd5(String md5) {
		this.md5 = md5;
	}

	public long getCount() {
		return count;
	}

	public long getCurrent() {
		return current;
	}

	/** Takes the stored fields of another row of the same download. */
	public void copyFrom(DownloadInfo info) {
		uri = info.uri;
		target = info.target;
		saveName = info.saveName;
		title = info.title;
		description = info.description;
		pausedText = info.pausedText;
		state = info.state;
		current = info.current;
		count = info.count;
		md5 = info.md5;
	}

	/** Starts the download unless it runs already (a queued one starts again). */
	public void startIfReady(Context context) {
		mContext = context;
		if (mThread == null || state == 0)
			mThread = new DownloadThread(context, this).startDownloadFileByUrl();
	}

	/** Tells the app's receivers that the download is done. */
	public void sendIntentIfRequested() {
		Intent intent = new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
		intent.setPackage(mContext.getPackageName());
		intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id);
		intent.putExtra(DownloadManager.EXTRA_DOWNLOAD_TARGET, target);
		mContext.sendBroadcast(intent);
	}
}
