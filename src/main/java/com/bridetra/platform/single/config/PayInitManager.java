/*
 * Refreshes pay channel configuration from the server when the network is available. One request
 * (id 145) asks for the operator channel list and is sent only when an IMSI is present. Another
 * (id 147) asks for the third-party pay support list and is sent on every networked init.
 * Responses are saved through ChannelConfigManager and ChannelProvider; errors are only logged.
 * With no network, init only creates those two managers with the context and sends nothing.
 */
package com.bridetra.platform.single.config;

import android.content.Context;
import android.text.TextUtils;

import com.bridetra.platform.single.data.ChannelConfigManager;
import com.bridetra.platform.single.data.ChannelProvider;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.NetCallback.NetResult;
import com.bridetra.platform.single.net.NetworkUtil;
import com.bridetra.platform.single.net.response.ChannelListResponse;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.net.response.ThirdPaySupportResponse;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.PhoneInfoUtil;
import com.bridetra.platform.single.util.Prefs;

import java.util.List;

public class PayInitManager implements NetCallback, Initializer {

    private static PayInitManager instance;
    private Logger logger = Logger.getLogger(PayInitManager.class.getSimpleName());
    private Context context = null;
    /**
     * Read from Prefs in init and compared in the 145 response to skip saving an unchanged list.
     * It stays 0, or its last value, if no IMSI was found.
     */
    private int configVersion;
    private Prefs prefs;

    public static synchronized PayInitManager getInstance() {
        if (instance == null) {
            instance = new PayInitManager();
        }
        return instance;
    }

    private PayInitManager() {
    }

    @Override
    public void onNetError(int tag, int reason, int errorCode,
                           String message) {
        logger.info("onNetResponseErr  errorCode = " + errorCode + " msg = " + message);
    }

    @Override
    public void onProgress(long progress, long total, int requestId) {

    }

    @Override
    public void onNetResponse(int tag, NetResponse resultMsg, int requestId) {

        if (tag == 145) {
            ChannelListResponse response = (ChannelListResponse) resultMsg;
            // Saves only on a new version with error code 0. Example: stored version 3 and
            // response version 4 saves; response version 3 does nothing.
            if (configVersion != response.getVersion() && response.getErrorCode() == 0) {
                ChannelConfigManager.getInstance(context).save((List) response.getChannels(), response.getVersion());
            }
        } else if (tag == 147) {
            ThirdPaySupportResponse thirdPaySupportResponse = (ThirdPaySupportResponse) resultMsg;
            // Channel list, version and timestamp are passed on together only when the error code
            // is 0.
            if (thirdPaySupportResponse.getErrorCode() == 0) {
                ChannelProvider.getInstance(context).update(thirdPaySupportResponse.getChannelList(),
                        thirdPaySupportResponse.getVersion(), thirdPaySupportResponse.getTimestamp());
            }
        }
    }

    @Override
    public void onNetStatus(NetResult result, int requestId) {

    }

    @Override
    public void init(Context context) {
        this.context = context;
        prefs = Prefs.getInstance(context);
        if (NetworkUtil.isNetworkAvailable()) {
            String imsi = PhoneInfoUtil.getImsi(context);
            if (!TextUtils.isEmpty(imsi)) {
                // The stored version goes into the request, and is kept for comparing with the
                // version in the response.
                configVersion = Prefs.getInstance(context).getInt(
                        "paychannel_configuration_version");
                String reqParams = OrderRequestBuilder.getRequestBuilder()
                        .buildOperatorCheckRequest(imsi, configVersion);
                String url = "http://api.example/standalone/queryNewPayChannelV200";
                HttpClient.getInstance().request(url, 145, reqParams,
                        this);
            }

            // The channel id from ChannelProvider is parsed as an int, so a non-numeric id throws
            // NumberFormatException here and the request is not sent.
            String reqParams = OrderRequestBuilder.getRequestBuilder()
                    .buildCheckStatusRequest(Integer.parseInt(ChannelProvider.getInstance(this.context).getChannelId()));
            String url = "http://api.example/standalone/thirdpaySupportList";
            HttpClient.getInstance().request(url, 147, reqParams,
                    this);
        } else {
            ChannelConfigManager.getInstance(this.context);
            ChannelProvider.getInstance(this.context);
        }
    }
}
