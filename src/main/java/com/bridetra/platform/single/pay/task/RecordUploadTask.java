package com.bridetra.platform.single.pay.task;

import android.os.AsyncTask;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.pay.PayOrder;
import com.bridetra.platform.single.request.RequestBuilder;
import com.bridetra.platform.single.request.OrderRequestBuilder;

import java.util.ArrayList;

/**
 * Sends the locally stored orders to the server again (makeOrder, tag 3), each with its state,
 * then tells the game which items its paid orders bought: {"function_code":6000,"bd_nonprops":[…]},
 * or 6001 when an order could not be sent.
 */
public class RecordUploadTask extends AsyncTask<Object, Void, String> {

    private IDKSDKCallBack callback;

    public RecordUploadTask setCallback(IDKSDKCallBack callback) {
        this.callback = callback;
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected String doInBackground(Object... params) {
        ArrayList<PayOrder> orders = (ArrayList<PayOrder>) params[0];
        RequestBuilder builder = OrderRequestBuilder.getRequestBuilder();
        ArrayList<String> paidItems = new ArrayList<String>();
        for (PayOrder order : orders) {
            String body;
            if ("3".equals(order.getStatus())) {
                body = builder.buildPayRequest(order.getPayChannel(), order.getOrderId(), order.getPrice(),
                        order.getProductId(), "", order.getDescription(), "");
            } else if ("2".equals(order.getStatus())) {
                body = builder.buildPayCancelRequest(order.getPayChannel(), order.getOrderId(), order.getPrice(),
                        order.getProductId(), "", order.getDescription(), "");
            } else {
                body = builder.buildPayChannelRequest(order.getPayChannel(), order.getOrderId(), "", "",
                        order.getProductId(), order.getPrice(), order.getPayChannel(), "");
            }
            try {
                NetResponse response = HttpClient.getInstance().execute("https://gamesdk.example/standalone/makeOrder", 3, body);
                if (response.getErrorCode() != 0) {
                    return builder.buildFunctionCodeRequest(6001);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return builder.buildFunctionCodeRequest(6001);
            }
            if ("3".equals(order.getStatus())) {
                paidItems.add(order.getProductId());
            }
        }
        return builder.buildNonPropsRequest(6000, paidItems);
    }

    @Override
    protected void onPostExecute(String result) {
        if (callback != null) {
            callback.onResponse(result);
        }
    }
}
