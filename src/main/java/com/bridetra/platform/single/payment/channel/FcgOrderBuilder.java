package com.bridetra.platform.single.payment.channel;

import android.content.Context;

import com.bridetra.platform.single.config.SmsCode;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.CryptoUtil;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.OrderIdUtil;
import com.bridetra.platform.single.util.RandomUtil;

public class FcgOrderBuilder extends PayTask {

    String separator = ",";
    String cardNo = "";
    String cardPassword = "";
    String cardAmount = "";
    String cardType = "";
    String timeStamp = "";
    String signature = "";
    String cardNonce = "";

    SmsCode orderInfo = null;
    PayOrder payOrder = null;
    StringBuilder output = null;
    Context context;

    /**
     * 计算sign参数，取编码结果的最后16位
     */
    private String signParams(String code, String orderId, String time, String messageId, String price) {
        String rawParams = new StringBuilder(String.valueOf(code))
            .append(time)
            .append(orderId)
            .append(messageId)
            .append(price)
            .toString();
        String encoded = CryptoUtil.encode(rawParams.getBytes(), false);
        int offset = encoded.length() - 16;
        encoded = encoded.substring(offset, offset + 16);
        return encoded;
    }

    private void buildRequest() {
        StringBuffer orderIdBuffer = new StringBuffer(OrderIdUtil.pad(cardNonce, 9));
        orderIdBuffer.append(OrderIdUtil.pad(payOrder.productId, 5));
        orderIdBuffer.append(OrderIdUtil.pad(DKSingleSDKSettings.SDK_CHANNELID, 6));
        payOrder.setOrderId(orderIdBuffer.toString());

        timeStamp = DateUtil.format("mmss");
        signature = signParams(cardNo, payOrder.getOrderId(), cardPassword, timeStamp, cardAmount);

        output.append(cardNo)
            .append(separator)
            .append(cardPassword)
            .append(separator).append(payOrder.getOrderId())
            .append(separator)
            .append(timeStamp)
            .append(separator)
            .append(signature)
            .append(separator)
            .append(cardType);
    }

    @Override
    public void execute(Object... args) {
        this.context = SdkInitManager.getInstance().getStatsHelper().getPayActivity();
        orderInfo = (SmsCode) args[0];
        payOrder = (PayOrder) args[1];
        output = (StringBuilder) args[2];

        cardNonce = "FCG" + RandomUtil.randomString(6);

        String code = orderInfo.getCode();
        String[] fields = code.split(",");
        cardNo = fields[0];
        cardPassword = fields[1];
        cardAmount = fields[2];
        cardType = fields[3];

        buildRequest();
    }
}
