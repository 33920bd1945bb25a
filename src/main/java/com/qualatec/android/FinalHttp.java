package com.qualatec.android;

import android.os.AsyncTask;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.AjaxParams;
import com.qualatec.android.http.HttpHandler;

import java.io.File;

/**
 * HTTP for the ad SDK: form posts and file downloads, run in the background, answered on the main
 * thread through an AjaxCallBack.
 */
public class FinalHttp {

	/** Posts the params as a form; the body reaches onSuccess as a String. */
	public <T> void post(String url, AjaxParams params, AjaxCallBack<T> callBack) {
		new HttpHandler<T>(url, params, null, callBack).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/** Saves the url to target; the File reaches onSuccess. */
	public HttpHandler<File> download(String url, String target, boolean isResume, AjaxCallBack<File> callback) {
		HttpHandler<File> handler = new HttpHandler<File>(url, null, target, callback);
		handler.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		return handler;
	}
}
