package com.bridetra.platform.single.config;

import java.io.Serializable;

public class SmsCode implements Serializable {
	private String appId;
	private String packageName;
	private String signature;
	private String channelName;
	private String title;
	private int status;

	public SmsCode() {
	}

	public SmsCode(String appId, String packageName, String signature,
			String channelName 	) {
		this.appId = appId;
		this.packageName = packageName;
		this.signature = signature;
		this.channelName = channelName;
	}

	public String getAppId() {
		return appId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getStatus() {
		return status;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}
}
