package com.qualatec.android.http;

/**
 * The answers of a FinalHttp request, on the main thread: onStart, onLoading while a download
 * runs, then onSuccess with the body (a String, or the File of a download) or onFailure with the
 * HTTP status (0 when no answer came).
 */
public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
