package com.bridetra.platform.single.draw;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.init.SdkFacadeImpl;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.response.LotteryResponse;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.request.OrderRequestBuilder;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.util.ToastUtil;

import org.json.JSONObject;

/**
 * The lottery screen of the running activity: its page (tag 53) lists the prizes and the draws
 * left; a draw (tag 52) shows the prize won and answers the callback
 * {"lottery_id":…,"prize":"…" ("" none),"leftcount":…}.
 */
public class DrawManager {

    private static DrawManager instance;

    public static synchronized DrawManager getInstance() {
        if (instance == null) {
            instance = new DrawManager();
        }
        return instance;
    }

    public void startDraw(final Context context, final IDKSDKCallBack callback) {
        final int lotteryId = SdkFacadeImpl.getInstance().getDrawActivityInfo().getLotteryId();
        HttpClient.getInstance().request("http://sdk.example/standalone/getLotteryPage", 53,
                OrderRequestBuilder.getRequestBuilder().buildLotteryPageRequest(1, 10, lotteryId), new Answer(context) {
                    void onAnswer(LotteryResponse page) {
                        show(context, lotteryId, page, callback);
                    }
                });
    }

    private void show(final Context context, final int lotteryId, final LotteryResponse page, final IDKSDKCallBack callback) {
        final Dialog dialog = new Dialog(context, ResourceUtil.getStyleId(context, "dk_dialog_style"));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(ResourceUtil.getLayoutId(context, "dk_new_draw_dialog"));
        final TextView title = (TextView) dialog.findViewById(ResourceUtil.getId(context, "dk_draw_title_main_tv"));
        final TextView result = (TextView) dialog.findViewById(ResourceUtil.getId(context, "dk_dialog_tv_drawsuccess_tip"));
        title.setText(page.getTitle() + " 剩余抽奖次数: " + page.getLeftCount());
        ((TextView) dialog.findViewById(ResourceUtil.getId(context, "dk_draw_historyrecord_tv"))).setText(TextUtils.join("\n", page.getPrizes()));
        dialog.findViewById(ResourceUtil.getId(context, "dk_draw_startdraw_btn")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                HttpClient.getInstance().request("http://sdk.example/standalone/lottery", 52,
                        OrderRequestBuilder.getRequestBuilder().buildLotteryRequest(lotteryId), new Answer(context) {
                            void onAnswer(LotteryResponse draw) {
                                title.setText(page.getTitle() + " 剩余抽奖次数: " + draw.getLeftCount());
                                result.setText(draw.getPrize().isEmpty() ? "很遗憾,没有抽中奖品" : "恭喜您抽中: " + draw.getPrize());
                                callback.onResponse("{\"lottery_id\":" + lotteryId + ",\"prize\":" + JSONObject.quote(draw.getPrize())
                                        + ",\"leftcount\":" + draw.getLeftCount() + "}");
                            }
                        });
            }
        });
        dialog.findViewById(ResourceUtil.getId(context, "dk_draw_close_btn")).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** A lottery request's reply; a failed request or a refusal is toasted. */
    private abstract static class Answer implements NetCallback {
        private final Context context;

        Answer(Context context) {
            this.context = context;
        }

        abstract void onAnswer(LotteryResponse response);

        public void onNetResponse(int tag, NetResponse response, int requestId) {
            if (response.getErrorCode() != 0) {
                ToastUtil.showText(context, response.getErrorMessage());
            } else {
                onAnswer((LotteryResponse) response);
            }
        }

        public void onNetError(int tag, int reason, int errorCode, String message) {
            ToastUtil.showError(context, tag, reason, errorCode, message);
        }

        public void onProgress(long progress, long total, int requestId) {
        }

        public void onNetStatus(NetResult result, int requestId) {
        }
    }
}
