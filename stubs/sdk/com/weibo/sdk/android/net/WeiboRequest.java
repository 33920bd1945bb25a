/*
 * Stand-in for the Weibo SDK's networking: sends a request to the Weibo server's stand-in
 * (http://api.weibo.example, see stubs/hosts) and hands its answer on.
 */
package com.weibo.sdk.android.net;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class WeiboRequest {

	public static final String SERVER = "http://api.weibo.example";

	private WeiboRequest() {
	}

	/** The parameters of an API call: the token's, then the given name/value pairs (null values left out). */
	public static Map<String, String> params(Oauth2AccessToken token, Object... pairs) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("access_token", token == null ? "" : token.getToken());
		for (int i = 0; i + 1 < pairs.length; i += 2)
			if (pairs[i + 1] != null)
				params.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		return params;
	}

	/** Sends the request; returns the body of a 200 answer, and throws any other answer's body as a WeiboException. */
	public static String send(String path, String method, Map<String, String> params) throws IOException, WeiboException {
		StringBuilder form = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet())
			form.append(form.length() > 0 ? "&" : "").append(URLEncoder.encode(param.getKey(), "UTF-8"))
					.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		boolean post = "POST".equals(method);
		HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + path + (post ? "" : "?" + form)).openConnection();
		connection.setRequestMethod(method);
		if (post) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			try (OutputStream out = connection.getOutputStream()) {
				out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			}
		}
		int status = connection.getResponseCode();
		String body;
		try (InputStream in = status < 400 ? connection.getInputStream() : connection.getErrorStream()) {
			body = in == null ? "" : new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		if (status != HttpURLConnection.HTTP_OK)
			throw new WeiboException(body);
		return body;
	}

	/** Sends the request on a thread of its own, and gives the listener the answer there. */
	public static void request(final String path, final String method, final Map<String, String> params, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					listener.onComplete(send(path, method, params));
				} catch (WeiboException e) {
					listener.onError(e);
				} catch (IOException e) {
					listener.onIOException(e);
				}
			}
		}, "WeiboRequest").start();
	}
}
