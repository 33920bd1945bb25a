package com.bridetra.platform.single.payment.channel;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.telephony.SmsManager;

import com.bridetra.platform.single.config.SmsCode;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.item.DKCMMdoData;
import com.bridetra.platform.single.model.pay.PayContext;
import com.bridetra.platform.single.model.pay.PayResult;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.net.NetworkUtil;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.request.RequestBuilder;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.OrderIdUtil;
import com.bridetra.platform.single.util.RandomUtil;
import com.bridetra.platform.single.util.ToastUtil;
import com.bridetra.platform.single.data.LocalDataManager;

public class SmsPayTask extends PayTask {
    private SmsCode payInfo;
    private PayOrder payOrder;
    private PayContext smsRequest;
    private SmsSentReceiver sentReceiver;
    private Context context;
    private Logger logger = Logger.getLogger(RequestBuilder.class.getName());

    /**
     * 通过短信通道发送计费短信
     */
    private void dispatchSms(String phone, String content, PayOrder order) {
        if ("mdo".equals(order.getPayChannel())
                || "mdo".equals(order.getPayChannel())) {
            sendSms(phone, content, order);
            return;
        }

        String separator;
        if ("ct_apex".equals(order.payChannel)
                || "game_base".equals(order.payChannel)
                || "mdo".equals(order.payChannel)
                || "ct_sfyz".equals(order.payChannel)
                || "ct_tyrd".equals(order.payChannel)) {
            separator = ",";
        } else if ("ct_sfdx".equals(order.payChannel)
                && Float.valueOf(order.getPrice()) >= 10.0F) {
            separator = ",";
        } else if ("tcdc".equals(order.payChannel)) {
            separator = "_";
        } else if ("ct_lt".equals(order.payChannel)) {
            separator = "-";
        } else {
            separator = ",";
        }

        String productDesc = "";
        String productInfo = "";
        String priceInfo = "";
        String extInfo = "";
        StringBuffer body = new StringBuffer();
        String orderNum;

        if ("mdo".equals(order.payChannel)) {
            orderNum = order.orderId;
            productDesc = DKSingleSDKSettings.SDK_APPID;
        } else if ("ct_sfdx".equals(order.payChannel)
                && Float.valueOf(order.getPrice()) >= 10.0F) {
            orderNum = order.orderId;
            productDesc = DKSingleSDKSettings.SDK_APPID;
        } else if ("ct_sfyz".equals(order.payChannel)) {
            orderNum = order.orderId;
            productInfo = OrderIdUtil.encodeProduct(order.productId);
        } else if ("tcdc".equals(order.payChannel)) {
            orderNum = order.orderId;
            productInfo = OrderIdUtil.encodeProduct(order.productId);
            priceInfo = order.getPrice();
        } else {
            orderNum = order.orderId;
            productInfo = OrderIdUtil.encodeProduct(order.productId);
            String price = order.getPrice();
            if ("0.01".equals(price) && "game_base".equals(order.payChannel)) {
                price = "test";
            }
            priceInfo = price;
        }

        String xunId = DKSingleSDKSettings.SDK_CHANNELID;
        extInfo = order.extInfo != null ? order.extInfo : "";

        body.append(content).append(orderNum).append(separator).append(productDesc)
            .append(separator).append("").append(separator).append(productInfo)
            .append(separator).append(priceInfo).append(separator).append("")
            .append(separator).append("").append(separator).append(xunId)
            .append(separator).append(extInfo);

        logger.debug(body.toString());
        sendSms(phone, body.toString(), order);
    }

    private void sendSms(String phone, String content, PayOrder order) {
        Intent sentIntent = new Intent("com.bridetra.sms.send");
        sentIntent.putExtra("orderid", order.orderId);
        order.startTime = System.currentTimeMillis();
        order.retryOnDealing = false;

        PendingIntent sentPending = PendingIntent.getBroadcast(
                context, 0, sentIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        ToastUtil.showDebugToast(context, new StringBuilder(String.valueOf(content))
                .append("\nto:").append(phone).toString(), 1000);
        SmsManager.getDefault().sendTextMessage(phone, null, content, sentPending, null);
        new Thread(order).start();
    }

    /**
     * 发送短信起点方法
     */
    @Override
    public void execute(Object... args) {
        smsRequest = (PayContext) args[0];
        context = SdkInitManager.getInstance().getStatsHelper().getPayActivity();

        if (smsRequest != null) {
            payOrder = smsRequest.getPayOrder();
            PayResult result = smsRequest.getResult();
            DKCMMdoData mdoData = result.getMdoData();
            payInfo = result.getSmsCode();

            // 生成订单号
            StringBuilder orderIdBuilder = new StringBuilder("");
            if ("mdo".equals(payOrder.payChannel)) {
                orderIdBuilder.append(RandomUtil.randomString(7));
            } else {
                orderIdBuilder.append(RandomUtil.randomString(15));
            }
            payOrder.setOrderId(orderIdBuilder.toString());

            String channel = result.getChannel();

            if ("hfb".equals(payOrder.payChannel)) {
                SmsOrderTask smsOrderTask = new SmsOrderTask();
                smsOrderTask.sendOrder(context, payInfo.getSignature(),
                        payInfo.getCode(), payOrder);
                LocalDataManager.getInstance(context).saveOrder(payOrder);
            } else {
                sentReceiver = new SmsSentReceiver();
                context.registerReceiver(sentReceiver, new IntentFilter("com.bridetra.sms.send"));

                if ("cm_rdo".equals(channel)) {
                    StringBuilder orderBody = new StringBuilder();
                    FcgOrderBuilder fcgTask = new FcgOrderBuilder();
                    fcgTask.execute(payInfo, payOrder, orderBody);
                    sendSms(payInfo.getSignature(), orderBody.toString(), payOrder);
                } else if ("mdo".equals(channel)
                        || "mdo".equals(channel)) {
                    StringBuffer mdoBody = new StringBuffer();
                    String phone;

                    if (payInfo != null) {
                        mdoBody.append(payInfo.getCode())
                               .append(",").append(mdoData != null ? mdoData.getChannelNum() : "");
                        phone = payInfo.getSignature();
                    } else {
                        mdoBody.append(mdoData.getCode())
                               .append(",").append(mdoData.getChannelNum());
                        phone = mdoData.getDest();
                    }

                    // 棋牌标记打开时重新生成订单号并追加到短信内容
                    if (DKCMMdoData.isCardgameFlag()) {
                        StringBuilder cgIdBuilder = new StringBuilder("QP")
                                .append(payOrder.orderId);
                        payOrder.setOrderId(
                                new StringBuilder()
                                        .append(OrderIdUtil.pad(cgIdBuilder.toString(), 9))
                                        .append(OrderIdUtil.pad(payOrder.productId, 5))
                                        .append(OrderIdUtil.pad(DKSingleSDKSettings.SDK_CHANNELID, 6))
                                        .toString());
                        mdoBody.append(",").append(payOrder.getOrderId());
                    }
                    dispatchSms(phone, mdoBody.toString(), payOrder);
                } else {
                    dispatchSms(payInfo.getSignature(), payInfo.getCode(), payOrder);
                }

                LocalDataManager.getInstance(context).saveOrder(payOrder);

                if (NetworkUtil.isNetworkAvailable()) {
                    String requestChannel = payOrder.payChannel;
                    if ("ct_sfyz".equals(channel)) {
                        requestChannel = "ct_sfdx";
                    }
                    String requestParams = OrderRequestBuilder.getRequestBuilder()
                            .buildPayRequest(
                            requestChannel, payOrder.orderId, payOrder.getPrice(),
                            payOrder.productId, "", payOrder.description,
                            payOrder.extInfo);
                    HttpClient.getInstance().request(
                            "https://gamesdk.example/standalone/makeOrder", 3, requestParams, null);
                }
            }
        } else {
            throw new NullPointerException("SMS data can not be null.");
        }
    }

    class SmsSentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context ctx, Intent intent) {
            int resultCode = getResultCode();
            ToastUtil.showDebugToast(context, new StringBuilder("receiver onReceive resultCode=")
                    .append(resultCode).toString(), 1000);
            if (sentReceiver != null) {
                try {
                    context.unregisterReceiver(sentReceiver);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (resultCode != Activity.RESULT_OK) {
                payOrder.cancelled = true;
                payOrder.expireOrder();
            } else {
                payOrder.succeeded = true;
                payOrder.completePayment(true);
            }
        }
    }
}
