package com.bridetra.platform.single.payment.channel;

import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.constant.EventType;
import com.bridetra.platform.single.constant.ViewType;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.util.Logger;

public class YeeCardPayTask extends PayTask implements NetCallback {
    private String orderId;
    private EventType eventType;
    private ViewType viewType;
    private int requestId;

    Logger logger = Logger.getLogger(this.getClass().getName());

    @Override
    public void onNetError(int tag, int reason, int errorCode, String message) {
        if (EventType.ET_UploadYeeCardPay == eventType) {
            SdkInitManager.getInstance().getStatsHelper().reportEvent(EventType.ET_UploadYeeCardPay, errorCode, requestId);
        } else if (EventType.ET_StartYeeCardPay == eventType) {
            SdkInitManager.getInstance().getStatsHelper().reportEvent(EventType.ET_EndYeeCardPay, errorCode, requestId);
        }
    }

    @Override
    public void onProgress(long progress, long total, int requestId) {
    }

    @Override
    public void onNetStatus(NetResult result, int requestId) {
    }

    @Override
    public void onNetResponse(int tag, NetResponse data, int requestId) {
        if (EventType.ET_UploadYeeCardPay == eventType) {
            SdkInitManager.getInstance().getStatsHelper().getPayActivity().onEvent(
                    viewType, EventType.ET_UploadEndPay, data, this.requestId);
        } else if (EventType.ET_StartYeeCardPay == eventType) {
            SdkInitManager.getInstance().getStatsHelper().getPayActivity().onEvent(
                    viewType, EventType.ET_EndYeeCardPay, data, this.requestId);
        }
    }

    @Override
    public void execute(Object... params) {
        viewType = (ViewType) params[0];
        eventType = (EventType) params[1];
        orderId = params[2].toString();
        requestId = (Integer) params[3];

        if (EventType.ET_UploadYeeCardPay == eventType) {
            HttpClient.getInstance().request(
                    "https://gamesdk.example/standalone/makeOrder", 3, orderId, this);
        } else if (EventType.ET_StartYeeCardPay == eventType) {
            HttpClient.getInstance().request(
                    "https://gamesdk.example/standalone/cardRecharge", 5, orderId, this);
        }
    }
}
