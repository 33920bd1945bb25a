package com.bridetra.platform.single.net;

import android.os.Handler;
import android.os.Looper;

import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.request.ResponseDispatcher;

import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Posts the JSON bodies of the SDK to its server and parses the replies by tag. */
public class HttpClient {

    private static HttpClient instance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance() {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /** Posts on a worker thread; the callback, if any, hears the parsed reply or the error on the main thread. */
    public void request(final String url, final int tag, final String body, final NetCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                NetResponse response = null;
                String error = null;
                int code = -1;
                try {
                    response = execute(url, tag, body);
                } catch (HttpException e) {
                    code = e.status;
                    error = e.getMessage();
                } catch (IOException | JSONException e) {
                    error = e.toString();
                }
                final NetResponse result = response;
                final String message = error;
                final int errorCode = code;
                if (callback != null) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            if (result != null) {
                                callback.onNetStatus(NetCallback.NetResult.SUCCESS, tag);
                                callback.onNetResponse(tag, result, tag);
                            } else {
                                callback.onNetStatus(NetCallback.NetResult.FAILURE, tag);
                                callback.onNetError(tag, 0, errorCode, message);
                            }
                        }
                    });
                }
            }
        }, "dk-http-" + tag).start();
    }

    /** Posts at once on the calling thread and returns the parsed reply. */
    public NetResponse execute(String url, int tag, String body) throws IOException, JSONException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write((body == null ? "" : body).getBytes("UTF-8"));
            out.close();
            int status = connection.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                throw new HttpException(status, "HTTP " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream text = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                text.write(buffer, 0, n);
            }
            in.close();
            return ResponseDispatcher.parseResponse(tag, text.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static class HttpException extends IOException {
        final int status;

        HttpException(int status, String message) {
            super(message);
            this.status = status;
        }
    }
}
