package com.qualatec.android.http;

import android.os.AsyncTask;
import android.os.SystemClock;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One FinalHttp request, run in the background: a form post answered with the body as a String,
 * or a GET saved to a file (answered with the File). Its callback runs on the main thread.
 */
public class HttpHandler<T> extends AsyncTask<Object, Long, Object> {

	private final String url;
	private final AjaxParams params;
	private final String target;
	private final AjaxCallBack<T> callBack;
	private volatile boolean stop;
	private int status;

	/** A post of params, or (params null) a download to target. */
	public HttpHandler(String url, AjaxParams params, String target, AjaxCallBack<T> callBack) {
		this.url = url;
		this.params = params;
		this.target = target;
		this.callBack = callBack;
	}

	public void stop() {
		stop = true;
	}

	public boolean isStop() {
		return stop;
	}

	@Override
	protected void onPreExecute() {
		callBack.onStart();
	}

	@Override
	protected Object doInBackground(Object... unused) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			File file = target == null ? null : new File(target);
			if (params != null) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(params.encoded().getBytes("UTF-8"));
				}
			}
			status = conn.getResponseCode();
			if (status >= 300)
				return new IOException("HTTP " + status + " " + conn.getResponseMessage());
			try (InputStream in = conn.getInputStream()) {
				if (file == null) {
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					copy(in, body, -1);
					return body.toString("UTF-8");
				}
				file.getParentFile().mkdirs();
				try (OutputStream out = new FileOutputStream(file)) {
					copy(in, out, conn.getContentLength());
				}
				return stop ? new IOException("stopped") : file;
			}
		} catch (IOException e) {
			return e;
		}
	}

	/** Copies until the end or a stop, reporting the progress of a download about once a second. */
	private void copy(InputStream in, OutputStream out, long count) throws IOException {
		byte[] buffer = new byte[8192];
		long current = 0;
		long reported = 0;
		for (int n; !stop && (n = in.read(buffer)) > 0; ) {
			out.write(buffer, 0, n);
			current += n;
			if (count >= 0 && SystemClock.uptimeMillis() - reported >= 1000) {
				reported = SystemClock.uptimeMillis();
				publishProgress(count, current);
			}
		}
	}

	@Override
	protected void onProgressUpdate(Long... values) {
		callBack.onLoading(values[0], values[1]);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onPostExecute(Object result) {
		if (result instanceof Throwable)
			callBack.onFailure((Throwable) result, status, ((Throwable) result).getMessage());
		else
			callBack.onSuccess((T) result);
	}
}
