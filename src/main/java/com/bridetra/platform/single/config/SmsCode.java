/*
 * Serializable holder for one SMS pay code: amount, code, signature, channel name, subject and a
 * limit. It is filled through the constructor and setters.
 */
package com.bridetra.platform.single.config;

import java.io.Serializable;

public class SmsCode implements Serializable {
	private String amount;
	private String code;
	private String signature;
	private String channelName;
	private String subject;
	/**
	 * Plain int with no range check in the setter.
	 */
	private int limit;

	public SmsCode() {
	}

	/**
	 * subject stays null and limit stays 0 unless set later through their setters.
	 */
	public SmsCode(String amount, String code, String signature,
			String channelName 	) {
		this.amount = amount;
		this.code = code;
		this.signature = signature;
		this.channelName = channelName;
	}

	public String getAmount() {
		return amount;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

	public void setAmount(String amount) {
		this.amount = amount;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSignature() {
		return signature;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	public int getLimit() {
		return limit;
	}

	public void setChannelName(String channelName) {
		this.channelName = channelName;
	}

	public String getChannelName() {
		return channelName;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getSubject() {
		return subject;
	}
}
