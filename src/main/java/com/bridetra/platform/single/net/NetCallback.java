package com.bridetra.platform.single.net;

import com.bridetra.platform.single.net.response.NetResponse;

/** Answers of HttpClient.request, delivered on the main thread; tag is the request's tag. */
public interface NetCallback {

    enum NetResult {
        SUCCESS, FAILURE
    }

    void onNetError(int tag, int reason, int errorCode, String message);

    void onNetResponse(int tag, NetResponse response, int requestId);

    void onProgress(long progress, long total, int requestId);

    void onNetStatus(NetResult result, int requestId);
}
