/*
 * Checks a server for a newer build of the host app and walks the user through fetching it,
 * reporting outcomes to an IUpdateCallback. checkAppUpdate stores the activity, callback and
 * allowed-network mask, builds a main-looper Handler and reads the installed version code, then
 * checks connectivity before posting an encrypted JSON request through HttpAsyncTask. The reply is
 * decoded into the shared Version singleton. If its code is higher, a notice dialog offers the
 * update. Accepting it probes the download on a worker thread and then starts a
 * NotificationDownload or WindowDownload. Background steps report back through sendMessage, so
 * callbacks are delivered on the main thread.
 */
package com.qualatec.securitypay.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qualatec.common.Des;
import com.qualatec.common.DeviceUtil;
import com.qualatec.common.HttpAsyncTask;
import com.qualatec.common.HttpClientURLRedirect;
import com.qualatec.common.TwCallback;
import com.qualatec.securitypay.IUpdateCallback;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;

import java.io.File;

import org.json.JSONObject;

public class UpdateManager {

	/**
	 * Receives onUpdateResult with the force flag, a numeric result code, the installed code, the
	 * latest code (or -1) and a message.
	 */
	private IUpdateCallback mCallback;

	private static final String TAG = "UpdateManager";
	/**
	 * Passed to Des both to encrypt the request in getLatestVersion and to decrypt the reply in
	 * Version.setValue, so both sides depend on the same key.
	 */
	private static final String desKey = "CHANGEME";

	/**
	 * Shared instance, created on the first getUpdateManager call.
	 */
	private static UpdateManager mUpdateManager;

	private Activity mContext;
	private ProgressDialog mProDialog;
	private Dialog mNoticeDialog;
	private String mCurVersionName = "";
	/**
	 * Filled by getCurrentVersion and sent to the server. It stays 0 if the package lookup fails,
	 * so any positive server code then offers an update.
	 */
	private int mCurVersionCode;
	/**
	 * Bitmask of DownloadManager.Request.NETWORK_* flags, used by isNetworkConnected and handed on
	 * to download.startDownload.
	 */
	private int mAllowedNetworkTypes = 0;

	private PaySettings mSettings = PaySettings.getInstance();

	private Handler mHandler;
	/**
	 * Handler "what" values; they differ from the result codes passed to the callback, e.g.
	 * VERSION_FAILURE (3) reports code 1.
	 */
	private static final int SDK_NOT_INITIALIZED = 2;
	private static final int VERSION_FAILURE = 3;

	private static final int VERSION_SUCCESS = 4;
	private static final int VERSION_IS_THE_LATEST = 5;

	private static final int RETRIEVE_REDIRECT_URL_FAILURE = 6;
	private static final int RETRIEVE_REDIRECT_URL_SUCCESS = 7;
	private static final int DOWNLOAD_CANCELED = 8;
	private static final int DOWNLOAD_FAILED = 9;
	private static final int DOWNLOAD_SUCCESSFUL = 10;
	private static final int INSTALLATION_IN_PROCESS = 11;
	private static final int DOWNLOAD_MANAGER_IS_NOT_SUPPORTED = 12;
	private static final int NOT_ALLOWED_NETWORK_TYPE = 13;
	private static final int NETWORK_NOT_AVAILABLE = 14;

	/**
	 * The field is cleared only when the dialog was showing, so a created but hidden dialog keeps
	 * its reference.
	 */
	private void destroyProDialog() {
		if (mProDialog != null && mProDialog.isShowing()) {
			mProDialog.dismiss();
			mProDialog = null;
		}
	}

	/**
	 * Replaces any existing progress dialog with a new indeterminate one that cannot be cancelled.
	 */
	private void showProDialog() {
		final String msg = "正在检测，请稍后...";
		if (mProDialog == null) {
			mProDialog = ProgressDialog.show(mContext, null, msg, true, false);
		} else {
			mProDialog.dismiss();
			mProDialog = ProgressDialog.show(mContext, null, msg, true, false);
		}
	}

	private UpdateManager() {
	}

	public static UpdateManager getUpdateManager() {
		if (mUpdateManager == null) {
			mUpdateManager = new UpdateManager();
		}
		return mUpdateManager;
	}

	/**
	 * Reads the host package's own version. On lookup failure the previous values are kept.
	 */
	private void getCurrentVersion() {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(), 0);
			mCurVersionName = info.versionName;
			mCurVersionCode = info.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
	}

	private String getApkName(String downUrl) {
		int index = downUrl.lastIndexOf(File.separator);
		if (-1 == index) {
			return null;
		}
		String fname = downUrl.substring(index + 1, downUrl.length());
		index = fname.lastIndexOf(".apk");
		if (-1 == index) {
			return null;
		}

		return fname;
	}

	/**
	 * Runs off the main thread because getContentLength does network I/O. The "web" type only
	 * opens the browser and posts no message, so the callback hears nothing on that path.
	 */
	private class GetRedirectUrl implements Runnable {
		@Override
		public void run() {
			String url = Version.getInstance().getDownloadUrl();

			getApkName(url);

			if (Version.getInstance().getDownloadType().equals("web")) {
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				mContext.startActivity(intent);
			} else {
				long contentLen = HttpClientURLRedirect
						.getContentLength(Version.getInstance()
								.getDownloadUrl());

				// -1 means the size is unknown; Version then keeps its previous length (initially
				// -1) and the download still goes ahead.
				if (-1 == contentLen) {
					Log.i(TAG, "get apk file size failed.");
				} else {
					Version.getInstance().setContentLength(contentLen);
				}

				// Posted even when the size probe failed; the handler then calls startDownload on
				// the main thread.
				sendMessage(RETRIEVE_REDIRECT_URL_SUCCESS,
						"retrive redirect url success.");
			}
		}
	}

	/**
	 * Requires initHandler to have run first, which checkAppUpdate ensures before any message is
	 * sent.
	 */
	private void sendMessage(int what, String obj) {
		Message msg = mHandler.obtainMessage();
		msg.what = what;
		msg.obj = obj;
		mHandler.sendMessage(msg);
	}

	/**
	 * The dialog is not cancellable, so the user must pick a button. "Update now" starts
	 * GetRedirectUrl; "Later" posts DOWNLOAD_CANCELED, which becomes result code 4.
	 */
	private void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage(Version.getInstance().getDescription());
		builder.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

				new Thread(new GetRedirectUrl()).start();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				sendMessage(DOWNLOAD_CANCELED, "download is being canceled.");
			}
		});
		mNoticeDialog = builder.create();
		mNoticeDialog.setCancelable(false);
		mNoticeDialog.show();
	}

	/**
	 * Bound to the main looper so messages from the HTTP callback or the GetRedirectUrl thread
	 * touch dialogs and the callback on the UI thread. Each message first dismisses the progress
	 * dialog. Result codes: failure 1, latest 2, probe failure 3, cancel 4, download failed 5,
	 * success or installing 7, unsupported 8, network type not allowed 9, no network 10.
	 */
	private void initHandler() {
		mHandler = new Handler(mContext.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				destroyProDialog();

				switch (msg.what) {
				case SDK_NOT_INITIALIZED: {
					String info = "Qualatec SDK's initialization is still in process.";
					Log.i(TAG, info);
					mCallback
							.onUpdateResult(false, INSTALLATION_IN_PROCESS, mCurVersionCode,
									-1,
									"fail to retrieve the version info from server.");
				}
					break;

				case VERSION_SUCCESS: {
					String info = "succeed to retrieve latest version info.";
					Log.i(TAG, info);
					destroyProDialog();

					showNoticeDialog();
				}
					break;

				// The force flag is false here because no update is pending.
				case VERSION_IS_THE_LATEST: {
					String info = (String) msg.obj;
					Log.i(TAG, info);
					mCallback.onUpdateResult(false, 2, mCurVersionCode,
							Version.getInstance().getVersionCode(), info);
				}
					break;

				case VERSION_FAILURE: {
					String info = "fail to retrieve the version info from server.";
					Log.i(TAG, info);
					destroyProDialog();
					mCallback
							.onUpdateResult(
									false,
									1,
									mCurVersionCode,
									-1,
									"fail to retrieve the version info from server.");
				}
					break;

				case RETRIEVE_REDIRECT_URL_FAILURE: {
					String info = "retrieve redirect url failed.";
					Log.i(TAG, info);
					destroyProDialog();

					Version ver = Version.getInstance();
					mCallback.onUpdateResult(ver.isForceUpdate(),
							3, mCurVersionCode,
							ver.getVersionCode(), info);
				}
					break;

				case RETRIEVE_REDIRECT_URL_SUCCESS: {
					String info = "retrieve redirect url succeeded.";
					Log.i(TAG, info);
					destroyProDialog();

					startDownload();
				}
					break;

				case DOWNLOAD_CANCELED: {
					String info = "download is being canceled by user.";
					Log.i(TAG, info);

					Version ver = Version.getInstance();
					mCallback.onUpdateResult(ver.isForceUpdate(),
							4, mCurVersionCode,
							ver.getVersionCode(), info);
				}
					break;

				case DOWNLOAD_FAILED: {
					String info = (String) msg.obj;
					Log.i(TAG, info);

					Version ver = Version.getInstance();
					mCallback.onUpdateResult(ver.isForceUpdate(),
							5, mCurVersionCode,
							ver.getVersionCode(), info);
				}
					break;
				case DOWNLOAD_SUCCESSFUL: {
					String info = "download latest apk sucessfully.";
					Log.i(TAG, info);

					Version ver = Version.getInstance();
					mCallback.onUpdateResult(ver.isForceUpdate(),
							7, mCurVersionCode,
							ver.getVersionCode(), info);
				}
					break;
				// Reports the same code 7 as DOWNLOAD_SUCCESSFUL. This case has no braces, so info
				// and ver declared here share the switch scope and are reused by the cases below.
				case INSTALLATION_IN_PROCESS:
					String info = "installation is in process.";
					Log.i(TAG, info);

					Version ver = Version.getInstance();
					mCallback.onUpdateResult(ver.isForceUpdate(),
							7, mCurVersionCode,
							ver.getVersionCode(), info);
					break;
				// info and ver were declared in the previous case but are not initialized on a
				// direct jump here, so they are assigned again.
				case DOWNLOAD_MANAGER_IS_NOT_SUPPORTED:
					info = "download manager requires android os api level 9 and above.";
					Log.i(TAG, info);

					ver = Version.getInstance();
					mCallback.onUpdateResult(ver.isForceUpdate(),
							8, mCurVersionCode,
							ver.getVersionCode(), info);
					break;
				case NOT_ALLOWED_NETWORK_TYPE:
					info = "current connected network is not allowed network type.";
					Log.i(TAG, info);

					ver = Version.getInstance();
					mCallback
							.onUpdateResult(ver.isForceUpdate(),
									9, mCurVersionCode,
									ver.getVersionCode(), info);
					break;
				case NETWORK_NOT_AVAILABLE:
					info = "network is not available.";
					Log.i(TAG, info);

					ver = Version.getInstance();
					mCallback.onUpdateResult(ver.isForceUpdate(),
							10, mCurVersionCode,
							ver.getVersionCode(), info);
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * True for any active, available network, whatever its type.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager conMan = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
		if (networkInfo != null && networkInfo.isAvailable()) {
			return true;
		}

		return false;
	}

	/**
	 * Only mobile and Wi-Fi are checked, so other network types count as not connected. Example: a
	 * mask with only NETWORK_WIFI on a phone using mobile data returns false, which leads to
	 * result code 9.
	 */
	private boolean isNetworkConnected() {
		ConnectivityManager conMan = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);

		// mobile data (absent on devices without a mobile radio)
		NetworkInfo mobileInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		NetworkInfo.State mobile = mobileInfo != null ? mobileInfo.getState() : null;
		// wifi
		NetworkInfo wifiInfo = conMan.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
		NetworkInfo.State wifi = wifiInfo != null ? wifiInfo.getState() : null;

		boolean isMobileAllowed = false;
		boolean isWifiAllowed = false;

		boolean isConnected = false;

		// bit 1: mobile allowed, bit 2: wifi allowed
		if ((mAllowedNetworkTypes & DownloadManager.Request.NETWORK_MOBILE) != 0) {
			isMobileAllowed = true;
		}
		if ((mAllowedNetworkTypes & DownloadManager.Request.NETWORK_WIFI) != 0) {
			isWifiAllowed = true;
		}

		if (isMobileAllowed && mobile == NetworkInfo.State.CONNECTED) {
			isConnected = true;
		}
		if (isWifiAllowed && wifi == NetworkInfo.State.CONNECTED) {
			isConnected = true;
		}

		return isConnected;
	}

	/**
	 * Entry point. initHandler must precede any sendMessage, and getCurrentVersion must precede
	 * the request because the installed code is both sent and compared.
	 */
	public void checkAppUpdate(Activity context, IUpdateCallback callback,
			int allowedTypes) {
		mContext = context;
		mCallback = callback;
		mAllowedNetworkTypes = allowedTypes;

		initHandler();
		getCurrentVersion();

		// The checks run synchronously, but their results reach the callback asynchronously
		// through the handler.
		if (!isNetworkAvailable()) {
			sendMessage(NETWORK_NOT_AVAILABLE, "");
		} else if (!isNetworkConnected()) {
			sendMessage(NOT_ALLOWED_NETWORK_TYPE, "");
		} else {
			getLatestVersion();
		}
	}

	/**
	 * Maps download outcomes to handler messages. A successful download posts
	 * INSTALLATION_IN_PROCESS, so the callback receives code 7.
	 */
	private void startDownload() {
		DownloadListener listener = new DownloadListener() {
			private boolean isForcedUpdate = Version.getInstance()
					.isForceUpdate();
			private int latestCode = Version.getInstance().getVersionCode();

			@Override
			public void onFailed(String result) {
				sendMessage(DOWNLOAD_FAILED, result);
			}

			@Override
			public void onSuccessful(String result) {
				sendMessage(INSTALLATION_IN_PROCESS, result);
			}

			@Override
			public void onCanceled(String result) {
				sendMessage(DOWNLOAD_CANCELED, result);
			}
		};

		DownloadBase download = null;

		// Only the exact value "notification" takes this path. Any other value, including the
		// default "-1", uses WindowDownload. Here API level below 9 or unmounted external storage
		// both report result code 8.
		if ("notification".equals(Version.getInstance().getWindowType())) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD) {
				sendMessage(DOWNLOAD_MANAGER_IS_NOT_SUPPORTED,
						"DownloadManager is only supported by GINGERBREAD and above!!!");

				return;
			}

			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				sendMessage(DOWNLOAD_MANAGER_IS_NOT_SUPPORTED,
						"DownloadManager is only supported by GINGERBREAD and above!!!");

				return;
			}

			// use notification window
			download = new NotificationDownload(mContext, Version.getInstance()
					.getDownloadUrl(), listener);
		} else {
			// use window (also for any other window type)
			download = new WindowDownload(mContext, Version.getInstance()
					.getDownloadUrl(), listener);
		}

		// If launchLastUpdate returns true for the expected length, no new download starts and
		// installation is reported instead.
		long contentLength = Version.getInstance().getContentLength();
		if (download.launchLastUpdate(contentLength)) {
			sendMessage(INSTALLATION_IN_PROCESS, "installation is in progress");

			return;
		}

		download.startDownload(mAllowedNetworkTypes);
	}

	/**
	 * Overwrites the shared Version first, then compares integer codes. Example: server 12 vs
	 * installed 11 shows the dialog; server 11 posts VERSION_IS_THE_LATEST (result 2).
	 */
	private void onGetVersionSuccess(String response) {
		Version.getInstance().setValue(desKey, response);

		if (Version.getInstance().isSuccess()) {

			int revCode = Version.getInstance()
					.getVersionCode();

			// offer the update if the server has a newer version
			if (revCode > mCurVersionCode) {
				showNoticeDialog();
			} else {
				String info = "current version is the latest.";
				Log.i(TAG, info);
				sendMessage(VERSION_IS_THE_LATEST, "current version is the latest");
			}
		} else {
			sendMessage(VERSION_FAILURE, "get version info error. ");
		}
	}

	/**
	 * executeOnExecutor needs API 11, hence the lint suppression.
	 */
	@SuppressLint("NewApi")
	private void getLatestVersion() {
		try {
			String[] devices = DeviceUtil.getDeviceInfo(mContext);
			// Null device info is replaced by three empty strings, so devices[0] is always
			// readable.
			if (devices == null) {
				devices = new String[] { "", "", "" };
			}

			String imei = devices[0];

			InitPayService init;

			init = new InitPayService();
			init.setContext(mContext);
			String channelId = init.getChannelIdAndAppId()[0];
			String appId = init.getChannelIdAndAppId()[1];

			String versionCode = String.valueOf(mCurVersionCode);
			System.out.println("channelId" + "   " + channelId);
			System.out.println("appId" + "    " + appId);

			JSONObject json = new JSONObject();
			json.put("imei", imei);
			json.put("channelId", channelId);
			json.put("applicationId", appId);
			json.put("versionCode", versionCode);
			json.put("sdktype", "1");

			// The JSON body is encrypted with desKey; the server's reply is decrypted with the
			// same key in Version.setValue.
			String post = Des.encryption(desKey, json.toString());

			HttpAsyncTask asyncTask = new HttpAsyncTask(new TwCallback() {
				@Override
				public void responseData(String result) {
					onGetVersionSuccess(result);
				}
			}, post);

			// Runs on the shared thread pool instead of AsyncTask's default serial executor.
			asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, 7);
		} catch (Exception e) {
			String info = e.getMessage();
			sendMessage(VERSION_FAILURE, info);
		}
	}

}
