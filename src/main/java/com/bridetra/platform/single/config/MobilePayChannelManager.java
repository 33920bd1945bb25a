/*
 * Fetches the SMS pay channel list from the server with request id 141, using the phone and
 * operator set through setIdentity. The response stores whether the mdo channel is supported,
 * together with its per-device payload, in Prefs. Any channels returned are then handed to
 * ChannelMatcher. Network errors and error codes leave Prefs unchanged, so earlier stored values
 * stay in effect.
 */
package com.bridetra.platform.single.config;

import android.content.Context;

import com.bridetra.platform.single.data.ChannelMatcher;
import com.bridetra.platform.single.item.ChannelInfo;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.NetCallback.NetResult;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.net.response.SmsChannelResponse;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.DeviceIdUtils;
import com.bridetra.platform.single.util.Prefs;

import java.util.ArrayList;

public class MobilePayChannelManager implements NetCallback, Initializer {

    /**
     * Read only in init and sent as-is, so setIdentity must be called first or null values are
     * sent.
     */
    private String phone, operator;
    private Context context = null;
    private Prefs prefs;

    private static MobilePayChannelManager instance = null;

    public static synchronized MobilePayChannelManager getInstance() {
        if (instance == null) {
            instance = new MobilePayChannelManager();
        }
        return instance;
    }

    private MobilePayChannelManager() {
    }

    @Override
    public void init(Context context) {

        this.context = context;
        this.prefs = Prefs.getInstance(context);

        String requestUrl = "http://api.example/standalone/queryAllSMSPayChannel";
        // The id 141 used here must match the tag tested in onNetResponse.
        String reqparam = OrderRequestBuilder.getRequestBuilder().buildPhoneOperatorRequest(141,
                new String[]{phone, operator});
        HttpClient.getInstance().request(requestUrl, 141, reqparam, this);
    }

    @Override
    public void onNetError(int tag, int reason, int errorCode, String message) {

    }

    @Override
    public void onNetResponse(int tag, NetResponse response, int requestId) {
        if (141 == tag) {
            SmsChannelResponse smsResponse = (SmsChannelResponse) response;

            // A non-zero error code skips both the flag update and channel matching.
            if (response.getErrorCode() != 0) {
                return;
            }

            String deviceID = DeviceIdUtils.getDeviceId(context);
            // Example: support flag 1 writes the payload under a key built from the device id,
            // then flag 1; flag 0 or any other value writes only flag 0.
            if (smsResponse.getSupportFlag() == 1) {//0（未支持）;1（已支持）
                prefs.put(DateUtil.makeKey(deviceID, "mdo"),
                        smsResponse.getSupportData());
                prefs.put("dk_flag_support_mdo", 1);
            } else {
                prefs.put("dk_flag_support_mdo", 0);
            }
            ArrayList<ChannelInfo> carrierChannels = smsResponse.getChannels();
            // Empty or missing channel lists skip matching, but the support flag above is already
            // stored.
            if (carrierChannels == null || carrierChannels.size() == 0) {
                return;
            }
            ChannelMatcher.getInstance(context).match(carrierChannels);
        }
    }

    @Override
    public void onProgress(long progress, long total, int requestId) {

    }

    @Override
    public void onNetStatus(NetResult result, int requestId) {

    }

    public void setIdentity(String phone, String operator) {
        this.phone = phone;
        this.operator = operator;
    }
}
