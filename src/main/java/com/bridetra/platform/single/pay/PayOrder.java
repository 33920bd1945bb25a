/*
 * Tracks one payment order from submission to a final result: submit posts the order, queryOrder
 * asks the server for its state and routes the reply into onNetResponse, and completePayment,
 * failOrder, expireOrder and onNetError settle it locally. Each path that reports a result builds
 * a DKOrderInfoData from the same four fields and hands it to the stats helper's result listener,
 * 3010 with a success status and 3011 with a failure or dealing status, and also ends the pay
 * activity's paying state. The status string shares its codes with the local order table: "3" on
 * completion, "2" on failure, "1" while still dealing. run is meant for a background thread and
 * expires the order after two minutes unless succeeded or cancelled was set first.
 */
package com.bridetra.platform.single.pay;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;

import com.bridetra.platform.single.callback.PayCallback;
import com.bridetra.platform.single.data.LocalDataManager;
import com.bridetra.platform.single.init.SdkFacadeImpl;
import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.item.DKOrderStatus;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.NetworkUtil;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.net.response.QueryOrderResponse;
import com.bridetra.platform.single.payment.ui.DialogBuilder;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.setting.DKSingleSDKSettings;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.util.PayChannels;
import com.bridetra.platform.single.util.Prefs;
import com.bridetra.platform.single.util.ToastUtil;

import java.io.Serializable;

public class PayOrder implements NetCallback, Registrable, OrderTask, Serializable, Runnable {

    public String payChannel;
    public String price;
    public String productId;
    public String orderId;
    public long timestamp;
    public boolean succeeded;
    public String payTime;
    /**
     * Order state as a string code; onNetResponse overwrites it with the server's order status,
     * and completion and failure paths set it to "3" or "2".
     */
    public String status;
    public String description;
    /**
     * When true, a query reply with error code 0 that is neither complete nor failed is reported
     * as dealing and stored as status "1" instead of being left unreported.
     */
    public boolean pendingFlag;
    public boolean retryOnDealing = false;
    public String itemName;

    public String remark;

    /**
     * 扩展字段
     */
    public String extInfo = "";
    public long startTime;


    /**
     * Set from outside; when true, the next query reply skips the server's status and reports the
     * order as successful using the server's price.
     */
    public long endTime;
    public PayCallback callback = null;
    /**
     * Checked first in onNetResponse and in run: once set, any query reply reports failure and the
     * two-minute expiry does nothing.
     */
    public boolean cancelled = false;

    /**
     * Set only by the Context constructor; orders built from an id or a cursor pass null to every
     * LocalDataManager, Prefs, toast and dialog call below.
     */
    private Context context = null;

    private int maxRetries = 15;

    public PayOrder(String orderId) {
        this.orderId = orderId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setCallback(PayCallback callback) {
        this.callback = callback;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * Reads columns by position, so the query behind the cursor must select them in this order:
     * order id, channel, price, product id, item name, status, description, pay time.
     */
    public PayOrder(Cursor cursor) {
        orderId = cursor.getString(0);
        payChannel = cursor.getString(1);
        price = cursor.getString(2);
        productId = cursor.getString(3);
        itemName = cursor.getString(4);
        status = cursor.getString(5);
        description = cursor.getString(6);
        payTime = cursor.getString(7);
    }

    public PayOrder(Context context) {
        this.context = context;
    }

    /**
     * Needs a non-null context to build the dialog; a null text falls back to the default notice
     * about a delayed carrier SMS.
     */
    public void showSuccessDialog(String textSuccessInfo) {
        String suc = "提交成功,稍后将收到运营商下发的短信提示,此短信可能会有一定时间延迟,请您知晓。";

        DialogBuilder dialog = DialogBuilder.create(context);
        // One listener instance serves both the general click listener and the single button, so
        // either way a click just dismisses the dialog.
        DialogDismissListener click = new DialogDismissListener(this, dialog);
        if (textSuccessInfo != null) {
            suc = textSuccessInfo;
        }
        dialog.setDismissListener(new PayDismissListener(this)).setClickListener(click).show("温馨提示", suc,
                "返回游戏", click, false, "Order.showPaySuccessDialog");
    }

    /**
     * Settles the order as failed: sets status "2", deletes its stored row through unregister and
     * reports 3011 with a failure status; reason is not read.
     */
    public void failOrder(int reason) {
        DKOrderInfoData dkOrderInfoData = new DKOrderInfoData();
        dkOrderInfoData.setDkOrderPayChannel(PayChannels.getChannel(payChannel));
        dkOrderInfoData.setDkOrderPrice(price);
        dkOrderInfoData.setDkOrderProductId(productId);
        dkOrderInfoData.setDkOrderId(orderId);
        dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
        SdkInitManager.getInstance().getStatsHelper().getPayActivity().endPaying();
        status = "2";
        unregister();
        SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3011, dkOrderInfoData);
    }

    @Override
    public void onNetError(int tag, int reason, int errorCode, String message) {

        SdkInitManager.getInstance().getStatsHelper().getPayActivity().endPaying();

        status = "2";
        LocalDataManager.getInstance(context).deleteOrder(this);
        DKOrderInfoData dkOrderInfoData = new DKOrderInfoData();
        dkOrderInfoData.setDkOrderPayChannel(PayChannels.getChannel(payChannel));
        dkOrderInfoData.setDkOrderPrice(price);
        dkOrderInfoData.setDkOrderProductId(productId);
        dkOrderInfoData.setDkOrderId(orderId);
        dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
        if (SdkFacadeImpl.getInstance() != null) {
            SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3011, dkOrderInfoData);
        }
    }

    @Override
    public void onProgress(long progress, long total, int requestId) {
    }

    /**
     * Same insert as register; success means insertOrder returned anything other than -1.
     */
    public boolean ensureRegistered() {
        return (LocalDataManager.getInstance(context).insertOrder(this) != -1);
    }

    @Override
    public synchronized boolean unregister() {
        LocalDataManager.getInstance(context).deleteOrder(this);
        return false;
    }

    @Override
    public boolean register() {
        return (LocalDataManager.getInstance(context).insertOrder(this) != -1);
    }

    @Override
    public void onNetStatus(NetCallback.NetResult result, int requestId) {
    }

    /**
     * Replies are checked in a fixed order: a local cancel wins over everything, then the local
     * succeeded flag, then the server's error code and status. Example: error code 0 with order
     * status 3 stores "3", remembers the pay channel, reports 3010 with the server's price and
     * shows the success dialog.
     */
    @Override
    public void onNetResponse(int action, NetResponse response, int requestId) {
        // 4: 订单查询请求, 138: 绑卡支付
        if (action == 4 || action == 138) {
            // The cast assumes every reply for action 4 or 138 is a QueryOrderResponse.
            QueryOrderResponse queryOrdResp = (QueryOrderResponse) response;

            ToastUtil.showDebugToast(context,
                    "tag:" + queryOrdResp.getTag() + "\n" +
                            "errorcode:" + queryOrdResp.getErrorCode() + "\n" +
                            "errormessage:" + queryOrdResp.getErrorMessage() + "\n" +
                            "orderstatus:" + queryOrdResp.getOrderStatus() + "\n" +
                            "orderprice:" + queryOrdResp.getOrderPrice()
                    , Toast.LENGTH_LONG);
            Logger.getLogger(PayOrder.class.getSimpleName()).debug("gamecard_test:onNetResponse price " + price + "&" + queryOrdResp.getOrderPrice());
            // Appending "" turns the server's status into the same string codes used by the local
            // table and by the checks below.
            status = queryOrdResp.getOrderStatus() + "";

            DKOrderInfoData dkOrderInfoData = new DKOrderInfoData();
            dkOrderInfoData.setDkOrderPayChannel(PayChannels.getChannel(payChannel));
            dkOrderInfoData.setDkOrderPrice(price);
            dkOrderInfoData.setDkOrderProductId(productId);
            dkOrderInfoData.setDkOrderId(orderId);
            // A cancel overrides the server's status: the callback completes, the row is deleted
            // and failure is reported even if the server says paid.
            if (cancelled) {
                dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
                SdkInitManager.getInstance().getStatsHelper().getPayActivity().endPaying();
                if (callback != null) {
                    callback.onComplete();
                }
                status = "2";
                unregister();
                SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3011, dkOrderInfoData);
                return;
            }

            // The row is neither updated nor deleted here, and only this branch calls the
            // callback's onSuccess.
            if (succeeded) {
                dkOrderInfoData.setDkOrderPrice(queryOrdResp.getOrderPrice() + "");
                dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
                SdkInitManager.getInstance().getStatsHelper().getPayActivity().endPaying();
                if (callback != null) {
                    callback.onSuccess();
                    callback.onComplete();
                }
                SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3010, dkOrderInfoData);
                ToastUtil.showText(context, "充值成功", Toast.LENGTH_LONG);
                return;
            }
            // Error code 0 means the reply carries a usable status; statuses "3" and "2" are final
            // and are written to the local table before reporting.
            if (queryOrdResp.getErrorCode() == 0) {
                if (status.equals("3") || status.equals("2")) {
                    LocalDataManager.getInstance(context).updateOrderStatus(orderId, status);
                    SdkInitManager.getInstance().getStatsHelper().getPayActivity().endPaying();
                    dkOrderInfoData.setDkOrderPrice(queryOrdResp.getOrderPrice() + "");
                    if (status.equals("3")) {
                        saveLastPayChannel();
                        // Game-card and yeepay orders also drop their stored row and get
                        // card-specific dialog text; other channels keep the row with status "3".
                        if (DKOrderPayChannelData.DK_ORDER_CHANNEL_GAMECARD == PayChannels.getChannel(payChannel) ||
                                DKOrderPayChannelData.DK_ORDER_CHANNEL_YEEPAY == PayChannels.getChannel(payChannel)) {
                            LocalDataManager.getInstance(context).deleteOrder(this);
                            dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
                            SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3010, dkOrderInfoData);
                            showSuccessDialog("充值卡支付成功,点击返回继续游戏!");
                            ToastUtil.showText(context, "充值成功", Toast.LENGTH_LONG);
                            return;
                        }
                        dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
                        SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3010, dkOrderInfoData);
                        showSuccessDialog("支付成功,点击返回继续游戏!");
                        ToastUtil.showText(context, "充值成功", Toast.LENGTH_LONG);
                    } else if (status.equals("2")) {
                        dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
                        SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3011, dkOrderInfoData);
                    }
                    return;

                }

                // Reached with error code 0 and a status other than "3" or "2"; without
                // retryOnDealing nothing is reported and the row keeps its old status.
                if (retryOnDealing) {
                    SdkInitManager.getInstance().getStatsHelper().getPayActivity().endPaying();
                    LocalDataManager.getInstance(context).updateOrderStatus(orderId, "1");
                    if (SdkFacadeImpl.getInstance() != null) {
                        // Without an SdkFacadeImpl instance the reported data carries no status at
                        // all.
                        dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_DEALING);
                    }
                    // payChannel must be non-null here; every channel except yeepay also closes
                    // the pay activity.
                    if (!payChannel.equals("yeepay")) {
                        SdkInitManager.getInstance().getStatsHelper().getPayActivity().finish();
                    }
                    SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3011, dkOrderInfoData);
                    return;
                }
            }
            // Codes 1001 and 3000 are both reported as dealing; any other non-zero code produces
            // no report.
            if (queryOrdResp.getErrorCode() == 1001) {
                SdkInitManager.getInstance().getStatsHelper().getPayActivity().endPaying();
                dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_DEALING);
                SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3011, dkOrderInfoData);
            } else if (queryOrdResp.getErrorCode() == 3000) {
                SdkInitManager.getInstance().getStatsHelper().getPayActivity().endPaying();
                dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_DEALING);
                SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3011, dkOrderInfoData);
            }
        }
    }

    @Override
    public void submit(NetCallback callback) {
        // The channel is passed twice and two arguments are left empty; the reply goes to the
        // given callback, not to this order.
        String data = OrderRequestBuilder.getRequestBuilder().buildPayChannelRequest(payChannel, orderId, "",
                "", productId, price, payChannel, extInfo);
        HttpClient.getInstance().request("https://gamesdk.example/standalone/makeOrder",
                3, data, callback);
    }

    /**
     * nosuccess only decides whether the success dialog is shown; the 3010 report is sent either
     * way.
     */
    public void completePayment(boolean nosuccess) {
        // Guards the one-time work: records are saved and the order re-sent only on the first
        // call. A second call still updates the row and reports 3010 again.
        if (!"3".equals(status)) {

            status = "3";

            LocalDataManager mgr = LocalDataManager.getInstance(context);
            String currentTime = DateUtil.currentTimeString();
            // Carrier records are saved only for cu and ct when a telephone is found, and
            // SdkFacadeImpl must have an instance here.
            if ((DKSingleSDKSettings.PHONE_MNC == "cu" || DKSingleSDKSettings.PHONE_MNC == "ct") && SdkFacadeImpl.getInstance().isTelephoneFound()) {
                mgr.saveCarrierPayRecord(currentTime, payChannel, price, false);
            }
            mgr.savePhonePayRecord(currentTime, DKSingleSDKSettings.PHONE_MNC, payChannel, price);
            mgr.savePayRecord(currentTime, DKSingleSDKSettings.PHONE_MNC, payChannel, price, false);
            // 支付成功后再次发送订单给服务器
            if (NetworkUtil.isNetworkAvailable()) {
                // Sent only when the network is up, with no callback and no later retry, so a
                // failed or skipped re-send is not detected.
                String data = "";
                // The hfb channel gets a fixed extra argument; all other channels send it empty.
                if ("hfb".equals(payChannel)) {
                    data = OrderRequestBuilder.getRequestBuilder().buildPayRequest(payChannel, orderId,
                            price, productId, "5328", description, extInfo);
                } else {
                    data = OrderRequestBuilder.getRequestBuilder().buildPayRequest(payChannel, orderId,
                            price, productId, "", description, extInfo);
                }
                HttpClient.getInstance().request("https://gamesdk.example/standalone/makeOrder",
                        3, data, null);
            }
        }

        saveLastPayChannel();

        // Exact string match, so a price of "10" on cu_sfdx stores the current time while "10.00"
        // does not.
        if ("10".equals(price) && "cu_sfdx".equals(payChannel)) {
            Prefs.getInstance(context).put("dk_cu_sf_ten",
                    Long.valueOf(System.currentTimeMillis()));
        }
        LocalDataManager mgr = LocalDataManager.getInstance(context);
        mgr.updateOrderStatus(orderId, status);


        DKOrderInfoData dkOrderInfoData = new DKOrderInfoData();
        dkOrderInfoData.setDkOrderPayChannel(PayChannels.getChannel(payChannel));
        dkOrderInfoData.setDkOrderPrice(price);
        dkOrderInfoData.setDkOrderProductId(productId);
        dkOrderInfoData.setDkOrderId(orderId);
        dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_SUCCESS);
        SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3010, dkOrderInfoData);
        SdkInitManager.getInstance().getStatsHelper().getPayActivity().endPaying();
        if (nosuccess) {
            showSuccessDialog(null);

        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * Both time columns get the moment of the call, not the timestamp or payTime fields.
     */
    public ContentValues toContentValues() {
        ContentValues values = new ContentValues();
        values.put("channel", payChannel);
        values.put("orderid", orderId);
        values.put("itemid", productId);
        values.put("itemname", itemName);
        values.put("status", status);
        values.put("desc", description);
        values.put("price", price);
        values.put("order_time", DateUtil.currentTime());
        values.put("create_time", DateUtil.currentTime());
        return values;
    }

    /**
     * 提交订单查询
     */
    @Override
    public void queryOrder() {
        // Tag 4 with this order as callback means the reply arrives in onNetResponse under action
        // 4.
        String inXml = OrderRequestBuilder.getRequestBuilder().buildOrderChannelRequest(orderId, PayChannels.getChannel(payChannel));
        HttpClient.getInstance().request("https://gamesdk.example/standalone/queryOrderById", 4, inXml, this);
    }

    public String getOrderId() {
        return orderId;
    }

    public String getPayTime() {
        return payTime;
    }

    public String getStatus() {
        return status;
    }

    public String getDescription() {
        return description;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public String getPrice() {
        return price;
    }

    public String getProductId() {
        return productId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Same failure report as failOrder; run calls it when the two-minute wait ends without success
     * or cancel.
     */
    public void expireOrder() {
        DKOrderInfoData dkOrderInfoData = new DKOrderInfoData();
        dkOrderInfoData.setDkOrderPayChannel(PayChannels.getChannel(payChannel));
        dkOrderInfoData.setDkOrderPrice(price);
        dkOrderInfoData.setDkOrderProductId(productId);
        dkOrderInfoData.setDkOrderId(orderId);
        dkOrderInfoData.setDkOrderStatus(DKOrderStatus.DK_ORDER_STATUS_FAIL);
        SdkInitManager.getInstance().getStatsHelper().getPayActivity().endPaying();
        status = "2";
        unregister();
        SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3011, dkOrderInfoData);
    }

    /**
     * Only alipay, quickpay and yeepay are remembered as the last successful third-party channel;
     * other channels leave the stored value unchanged.
     */
    public void saveLastPayChannel() {
        if ("alipay".equals(payChannel)
                || "quickpay".equals(payChannel)
                || "yeepay".equals(payChannel)) {
            Prefs.getInstance(context).putString("share_last_thirdpay_success", payChannel);
        }
    }

    @Override
    public void run() {
        // Blocks the calling thread for 120000 ms, so it must not run on the UI thread. An
        // interrupt lands in the catch and the order is then never expired by this run.
        try {
            // 两分钟后仍未成功或取消则判定订单失败
            Thread.sleep(120000L);
            if (!succeeded && !cancelled) {
                expireOrder();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
