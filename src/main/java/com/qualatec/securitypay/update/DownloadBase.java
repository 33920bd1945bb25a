/*
 * Holds the shared state and install logic for self-update downloads. The constructor derives a
 * display name from the URL and a saved file name from the package name and version code, while
 * subclasses supply the download mechanism and the directory where the file lands.
 * launchLastUpdate reuses a saved file whose length matches the expected size. installApk hands
 * the file to the system installer only when it has the running app's package name and signing
 * certificates.
 */
package com.qualatec.securitypay.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public abstract class DownloadBase {
	/**
	 * Context used for package lookups, starting the installer and, in subclasses, system
	 * services.
	 */
	protected Activity mActivity = null;

	protected String mUrl;
	protected DownloadListener mListener;
	
	protected String mDisplayApkName;
	protected String mSavedApkName;
	private int mAllowedNetworkTypes = 0;
	
	public DownloadBase(Activity activity, String aUrl, DownloadListener listener) {
		this.mActivity = activity;
		mUrl = aUrl;
		mListener = listener;
		
		// Both names are derived once here and depend on mUrl and mActivity, which must be set
		// first.
		mDisplayApkName = getDisplayApkName();
		mSavedApkName = getSavedApkName();
    }

	public abstract void startDownload(int networkTypes);

	public abstract String getApkPath();

	private String getSavedApkName() {
		// For package "a.b" and version code 12 this yields "a.b.12.apk", so each version has its
		// own file name.
		return mActivity.getPackageName() + "." + Version.getInstance().getVersionCode() + ".apk";
	}

	private String getDisplayApkName() {
		int index = mUrl.lastIndexOf(File.separator);
		if (-1 == index) {
			return null;
		}

		String displayName = mUrl.substring(index + 1, mUrl.length());

		index = displayName.lastIndexOf(".apk");
		if (-1 == index) {
			return null;
		}

		return displayName;
	}
	
	/**
	 * 检查上一次下载的APK是否已经存在, 并且大小合法
	 */
	public boolean launchLastUpdate(final long apkLength) {
		// 1. Check the file exists of last update
		File file = new File(getApkPath() + getSavedApkName());

		// A file of the wrong size, say 1000 bytes when 1048576 are expected, is deleted and false
		// returned so the caller downloads again; a matching size goes on to install.
		if (file.exists()) {
			// 2. check the file is broken
			if (file.length() != apkLength) {
				// 3. delete
				file.delete();
			} else {
				return installApk();
			}
		}

		return false;
	}

	public boolean installApk() {
		File file = new File(getApkPath() + getSavedApkName());
		if (!file.exists()) {
			return false;
		}
		// A file that fails the check is deleted so it is not offered again.
		if (!hasSameSignature(file)) {
			file.delete();
			return false;
		}
		
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Points the installer at the saved file through a file URI and the APK MIME type.
		intent.setDataAndType(Uri.parse("file://" + file.toString()),
				"application/vnd.android.package-archive");
		mActivity.startActivity(intent);
		
		return true;
	}

	private boolean hasSameSignature(File file) {
		PackageManager pm = mActivity.getPackageManager();
		// Parses the archive without installing it; the result is null when the file is not a
		// readable package.
		PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
		if (archive == null || archive.signatures == null || archive.signatures.length == 0
				|| !mActivity.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			// Compared as sets, so certificate order and duplicates do not matter; both sides must
			// hold exactly the same certificates.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			// If the running package cannot be found, the check fails.
			return false;
		}
	}
}
