package com.qualatec.common;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Size of a download whose URL may redirect.
 */
public class HttpClientURLRedirect {

	/**
	 * @return the Content-Length at the end of url's redirects, -1 when it cannot be had
	 */
	public static long getContentLength(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setInstanceFollowRedirects(true);
			conn.setRequestMethod("HEAD");
			long length = conn.getContentLength();
			conn.disconnect();
			return length;
		} catch (Exception e) {
			return -1;
		}
	}
}
