/*
 * Holds the latest-version record decoded from the server reply, shared through a lazily created
 * singleton that UpdateManager reads and updates. setValue decrypts the reply, parses it as JSON
 * and copies its fields. mIsSuccess is true only when every key has parsed. Fields start as the
 * string "-1" and the length as -1, so reads before a successful parse return these sentinels.
 */
package com.qualatec.securitypay.update;

import android.util.Log;

import com.qualatec.common.Des;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * APK Version Info
 * 
 */
class Version {

	private static final String TAG = "Version";
	private static Version mInstance = null;

	private boolean mIsSuccess;

	private String mChannelId;
	private String mApplicationId;
	private String mVersionCode;
	private String mVersionName;
	/**
	 * Kept as the raw string; isForceUpdate interprets it.
	 */
	private String mForceUpdate;
	private String mDownloadType; // "web" opens in a browser, otherwise direct download
	private String mDownloadUrl;
	private String mDescription;
	private String mWindowType; // "window" or "notification"
	/**
	 * Not part of the server reply. UpdateManager sets it after probing the download URL; -1 means
	 * unknown.
	 */
	private long mContentLength;

	private Version() {
		mIsSuccess = false;

		mChannelId = "-1";
		mApplicationId = "-1";
		mVersionCode = "-1";
		mVersionName = "-1";
		mForceUpdate = "-1";
		mDownloadType = "-1";
		mDownloadUrl = "-1";
		mDescription = "-1";
		mWindowType = "-1";

		mContentLength = -1;
	}

	public static Version getInstance() {
		if (mInstance == null) {
			mInstance = new Version();
		}

		return mInstance;
	}

	/**
	 * mIsSuccess is cleared first, so a failed parse never leaves an earlier success standing.
	 * Fields are assigned in order, so if a later key is missing (getString throws JSONException),
	 * earlier fields already hold the new values.
	 */
	public void setValue(String desKey, String result) {
		mIsSuccess = false;
		try {
			String version = Des.decrypt(desKey, result);
			Log.i(TAG, "version:" + version);

			JSONObject jobj = new JSONObject(version);

			mChannelId = jobj.getString("channelId");
			mApplicationId = jobj.getString("applicationId");

			mVersionCode = jobj.getString("versionCode");
			mVersionName = jobj.getString("versionName");

			mForceUpdate = jobj.getString("forcedUpdate");

			mDownloadType = jobj.getString("downloadType");
			mDownloadUrl = jobj.getString("downloadUrl");

			mDescription = jobj.getString("description");
			mWindowType = jobj.getString("windowType");

			mIsSuccess = true;
		} catch (JSONException e) {
			Log.e(TAG, "parse version info error.");
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Exact, case-sensitive match, so "TRUE" or "1" count as not forced.
	 */
	public boolean isForceUpdate() {
		return "true".equals(mForceUpdate);
	}

	public boolean isSuccess() {
		return mIsSuccess;
	}

	public String getChannelId() {
		return mChannelId;
	}

	public void setChannelId(String mChannelId) {
		this.mChannelId = mChannelId;
	}

	public String getApplicationId() {
		return mApplicationId;
	}

	public void setApplicationId(String mApplicationId) {
		this.mApplicationId = mApplicationId;
	}

	/**
	 * Parsed on each call. The default "-1" yields -1, while a non-numeric value throws
	 * NumberFormatException.
	 */
	public int getVersionCode() {
		return Integer.parseInt(mVersionCode);
	}

	public void setVersionCode(String mVersionCode) {
		this.mVersionCode = mVersionCode;
	}

	public String getVersionName() {
		return mVersionName;
	}

	public void setVersionName(String mVersionName) {
		this.mVersionName = mVersionName;
	}

	public void setForceUpdate(String mForceUpdate) {
		this.mForceUpdate = mForceUpdate;
	}

	public String getDownloadType() {
		return mDownloadType;
	}

	public void setDownloadType(String mDownloadType) {
		this.mDownloadType = mDownloadType;
	}

	public String getDownloadUrl() {
		return mDownloadUrl;
	}

	public void setDownloadUrl(String mDownloadUrl) {
		this.mDownloadUrl = mDownloadUrl;
	}

	public String getDescription() {
		return mDescription;
	}

	public void setDescription(String mDescription) {
		this.mDescription = mDescription;
	}

	public String getWindowType() {
		return mWindowType;
	}

	public void setWindowType(String mWindowType) {
		this.mWindowType = mWindowType;
	}

	public long getContentLength() {
		return mContentLength;
	}

	public void setContentLength(long mContentLength) {
		this.mContentLength = mContentLength;
	}

}
