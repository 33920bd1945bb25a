/*
 * Downloads an update package over HTTP on a background thread while a progress dialog that cannot
 * be dismissed by touch or back shows the percentage and megabytes, then reports the outcome to
 * the listener. startDownload builds the handler and dialog before starting the worker, because
 * the worker posts every status through mHandler and the handler touches the dialog's views. The
 * worker writes mCurProgress, mTmpFileSize and mApkFileSize before each post, and the handler
 * reads them on its own thread. The cancel button sets mCancelRequested for the worker to see.
 * Bytes go to a .tmp file that is renamed to the final name only when the stream ends.
 */
package com.qualatec.securitypay.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.qualatec.common.Resource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;

/**
 * 提供窗口下载实现
 */
public class WindowDownload extends DownloadBase {
	
    private static final String TAG = "WindowDownload";

	/* 下载保存路径 */
	private String mApkFilePath = "";
	
	/* 临时下载文件路径 */
	private String mTmpFilePath = "";
	
	/* 下载文件大小 */
	private String mApkFileSize;
	
	/* 已下载文件大小 */
	private String mTmpFileSize;
	
	private Dialog mDownloadDialog;
	
	private ProgressBar mProgress;
	private TextView mProgressText;
	
	/* 是否取消更新 */
	private boolean mCancelRequested;
	
	/* 当前进度值 */
	private int mCurProgress;

	/**
	 * Message codes for mHandler: the worker sends DOWN_UPDATE, DOWN_OVER and DOWN_FAILED, and the
	 * cancel button sends DOWN_CANCELED.
	 */
	private static final int DOWN_NOSDCARD = 0;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;
	private static final int DOWN_FAILED = 3;
	private static final int DOWN_CANCELED = 4;
	
	private Handler mHandler;
	
 	WindowDownload(Activity activity, String url, DownloadListener listener) {
		super(activity, url, listener);
	}
 	
	private void downloadApk() {
		new Thread(mApkRunnable).start();
	}

	/** 下载安装包任务 */
	private Runnable mApkRunnable = new Runnable() {
		@Override
		public void run() {
			try {
				if (mSavedApkName != null) {
					// Writing under the saved name plus .tmp means a cancelled or failed download
					// leaves only the .tmp file, never a partial file under the final name.
					String tmpApk = new StringBuilder(mSavedApkName).append(".tmp").toString(); // 设定临时下载文件名
					String savePath = getApkPath();
					File file = new File(savePath);
					if (!file.exists()) {
						file.mkdirs();
					}
					// getApkPath ends with a separator, so file names are appended directly,
					// giving a path such as dir/name.apk.
					String apkFilePath = new StringBuilder(savePath).append(mSavedApkName).toString();
					String tmpFilePath = new StringBuilder(savePath).append(tmpApk).toString();
					File apkFile = new File(apkFilePath);
					File tmpFile = new File(tmpFilePath);
					FileOutputStream fos = new FileOutputStream(tmpFile);
					URL url = new URL(mUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.connect();
					// The body size in bytes feeds both the total label and the percentage.
					int length = conn.getContentLength();
					InputStream is = conn.getInputStream();

					DecimalFormat df = new DecimalFormat("0.00");
					// Bytes become megabytes with two decimals; for example 2621440 bytes gives
					// 2621440/1024/1024 = 2.5, shown as 2.50MB.
					mApkFileSize = new StringBuilder(df.format((float) length / 1024 / 1024)).append("MB").toString();

					int count = 0;
					byte buf[] = new byte[1024];
					
					// The cancel flag is checked after each chunk of up to 1024 bytes is written,
					// so a cancel stops the loop at the next chunk without renaming the temp file.
					do {
						int numread = is.read(buf);
						count += numread;
						mTmpFileSize = new StringBuilder(df.format((float) count / 1024 / 1024)).append("MB").toString();
						// Percent of the total; for example 655360 of 2621440 bytes gives 0.25 *
						// 100 = 25.
						mCurProgress = (int) (((float) count / length) * 100);
						// 更新进度
						mHandler.sendEmptyMessage(DOWN_UPDATE);
						// read returns -1 at end of stream, so this branch marks completion, and
						// the result of the rename decides between DOWN_OVER and DOWN_FAILED.
						if (numread <= 0) {
							if (tmpFile.renameTo(apkFile)) {
								// 下载完成通知安装
								mHandler.sendEmptyMessage(DOWN_OVER);
							} else {
								mHandler.sendEmptyMessage(DOWN_FAILED);
							}
							break;
						}
						fos.write(buf, 0, numread);
					} while (!mCancelRequested);
					// 点击取消停止下载
					fos.close();
					is.close();
				}else{
					Log.e(TAG, "invalid download url for update.");
				}
			} catch (MalformedURLException e) {
				e.printStackTrace();
				// Each failure path posts DOWN_FAILED, so the handler closes the dialog and calls
				// onFailed.
				mHandler.sendEmptyMessage(DOWN_FAILED);
			} catch (IOException e) {
				e.printStackTrace();
				mHandler.sendEmptyMessage(DOWN_FAILED);
			} catch (Exception e) {
				mHandler.sendEmptyMessage(DOWN_FAILED);
			}
		}
	};

	/** 初始化消息助手 */
	private void initHandler() {
		// A Handler built without a looper argument binds to the calling thread's looper, so
		// initHandler has to run on the UI thread for handleMessage to update views and dismiss
		// the dialog.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 正在下载
				case DOWN_UPDATE:
					mProgress.setProgress(mCurProgress);
					mProgressText.setText(new StringBuilder(String.valueOf(mTmpFileSize)).append("/").append(mApkFileSize).toString());
					break;
				// 下载结束
				case DOWN_OVER:
					mDownloadDialog.dismiss();
					mListener.onSuccessful("download successful");
					// Installation starts only after the listener has been told of success.
					installApk();
					break;
				case DOWN_FAILED:
					mDownloadDialog.dismiss();
					mListener.onFailed("download failed.");
					break;
				case DOWN_CANCELED:
					mDownloadDialog.dismiss();
					mListener.onCanceled("download is being canceled.");
					break;
				case DOWN_NOSDCARD:
					mDownloadDialog.dismiss();
					Toast.makeText(mActivity,"无法下载安装文件，请检查SD卡是否挂载",3000).show();
					mListener.onFailed("download can not proceed without sdcard.");
					break;
				default:
					break;
				}
			}
		};
	}

	@Override
	public void startDownload(int allowedNetworkTypes) {
		// The handler must exist before downloadApk starts the worker, which posts to it at once.
		initHandler(); 
		// 构造软件下载对话框
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setTitle("正在下载新版本");
		LayoutInflater inflater = LayoutInflater.from(mActivity);
		View v = inflater.inflate(Resource.getLayout(mActivity, "tw_version_update_progress"), null);
		mProgress = (ProgressBar) v.findViewById(Resource.getId(mActivity, "update_progress"));
		mProgressText = (TextView) v.findViewById(Resource.getId(mActivity, "update_progress_text"));
		builder.setView(v);
		// 取消更新按钮
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int i) {
				dialog.dismiss();
				// 设置取消状态
				mCancelRequested = true;
				// The flag stops the worker loop, and the handler then dismisses the dialog and
				// calls onCanceled.
				mHandler.sendEmptyMessage(DOWN_CANCELED);
			}
		});
		mDownloadDialog = builder.create();
		mDownloadDialog.setCanceledOnTouchOutside(false);
		// With touch-outside and back cancelling disabled, the Cancel button is the only way for
		// the user to close the dialog.
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.show();
		downloadApk();
	}

	@Override
	public String getApkPath() {
		String apkPath = "";
		// 判断是否挂载了sd card
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			apkPath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
					.append(File.separator).append(mActivity.getPackageName()).append(File.separator)
					.toString();
		} else {
			apkPath = new StringBuilder(mActivity.getFilesDir().toString()).append(File.separator)
					.append(mActivity.getPackageName())
					.append(File.separator).toString();
		}
		return apkPath;
	}
}
