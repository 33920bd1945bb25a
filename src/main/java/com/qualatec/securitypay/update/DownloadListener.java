package com.qualatec.securitypay.update;

/**
 * Receives the outcome of a download; the shown caller passes a short status text as the
 * parameter.
 */
public interface DownloadListener{
	public void onCanceled(String url);
	public void onSuccessful(String url);
	public void onFailed(String url);
}
