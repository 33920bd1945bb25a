package com.bridetra.platform.single.screen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.constant.EventType;
import com.bridetra.platform.single.item.DKOrderInfoData;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.ui.DKContainerActivity;
import com.bridetra.platform.single.view.BaseView;

/** Links the game, the running pay screen and the game's pay callback. */
public class StatsHelper {

    /** Hears the end of a payment. */
    public interface ResultListener {
        void onResult(int code, DKOrderInfoData data);
    }

    private Activity game;
    private DKContainerActivity payActivity;
    private IDKSDKCallBack callback;

    public void attach(Activity game) {
        this.game = game;
    }

    /** Opens the pay screen; its result goes to the callback as {"function_status_code":…, …}. */
    public void startForResult(Context context, Intent intent, IDKSDKCallBack callback) {
        this.callback = callback;
        Context from = game != null ? game : context;
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        from.startActivity(intent);
    }

    public void setPayActivity(DKContainerActivity payActivity) {
        this.payActivity = payActivity;
    }

    public DKContainerActivity getPayActivity() {
        return payActivity;
    }

    public ResultListener getResultListener() {
        return new ResultListener() {
            public void onResult(int code, DKOrderInfoData data) {
                if (callback != null) {
                    callback.onResponse(OrderRequestBuilder.getRequestBuilder().buildOrderDetailRequest(code, data));
                }
            }
        };
    }

    /** A request of the pay view with the key failed. */
    public void reportEvent(EventType event, int errorCode, int viewKey) {
        BaseView view = payActivity.findView(viewKey);
        if (view != null) {
            view.onRequestError(event, errorCode);
        }
    }

    /** Hands the event to the pay view with the key. */
    public void dispatchEvent(EventType event, Object data, int viewKey) {
        payActivity.onEvent(null, event, data, viewKey);
    }
}
