/*
 * Turns the reply text of each request tag into its NetResponse. Every reply is a JSON object with
 * "tag", "errorcode" and "errormessage"; the replies that carry more have a class of their own,
 * the others are read as the common part alone.
 */
package com.bridetra.platform.single.request;

import com.bridetra.platform.single.net.response.ChannelListResponse;
import com.bridetra.platform.single.net.response.LotteryResponse;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.net.response.QueryOrderResponse;
import com.bridetra.platform.single.net.response.QuickpayBindingResponse;
import com.bridetra.platform.single.net.response.RecommendGameData;
import com.bridetra.platform.single.net.response.RechargeCardListResponse;
import com.bridetra.platform.single.net.response.SmsChannelResponse;
import com.bridetra.platform.single.net.response.SupportResponse;
import com.bridetra.platform.single.net.response.ThirdPaySupportResponse;
import com.bridetra.platform.single.net.response.UploadOrderResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class ResponseParser {

    /** tag 144 */
    public NetResponse parseCombinedBindResponse(String content) throws JSONException {
        return new SupportResponse(new JSONObject(content));
    }

    /** tag 141 */
    public NetResponse parsePairResponse(String content) throws JSONException {
        return new SmsChannelResponse(new JSONObject(content));
    }

    /** tag 145 */
    public NetResponse parseOperatorCheckResponse(String content) throws JSONException {
        return new ChannelListResponse(new JSONObject(content));
    }

    /** tag 147 */
    public NetResponse parseCheckStatusResponse(String content) throws JSONException {
        return new ThirdPaySupportResponse(new JSONObject(content));
    }

    /** tag 45 */
    public NetResponse parseAppListResponse(String content) throws JSONException {
        return new RecommendGameData(new JSONObject(content));
    }

    /** tag 4 */
    public NetResponse parseOrderChannelResponse(String content) throws JSONException {
        return new QueryOrderResponse(new JSONObject(content));
    }

    /** tag 5 */
    public NetResponse parseCardPayResponse(String content) throws JSONException {
        return new QueryOrderResponse(new JSONObject(content));
    }

    public NetResponse parseDefaultResponse(String content) throws JSONException {
        return new NetResponse(new JSONObject(content));
    }

    public NetResponse parseOperatorResponse(String content) throws JSONException {
        return parseDefaultResponse(content);
    }

    /** tag 3 */
    public NetResponse parsePayResponse(String content) throws JSONException {
        return new UploadOrderResponse(new JSONObject(content));
    }

    public NetResponse parseStatisticsResponse(String content) throws JSONException {
        return parseDefaultResponse(content);
    }

    /** tag 52 */
    public NetResponse parseLotteryResponse(String content) throws JSONException {
        return new LotteryResponse(new JSONObject(content));
    }

    /** tag 53 */
    public NetResponse parseLotteryPageResponse(String content) throws JSONException {
        return new LotteryResponse(new JSONObject(content));
    }

    public NetResponse parsePackageListResponse(String content) throws JSONException {
        return parseDefaultResponse(content);
    }

    public NetResponse parseCpOrderResponse(String content) throws JSONException {
        return parseDefaultResponse(content);
    }

    public NetResponse parseDeviceBindPayResponse(String content) throws JSONException {
        return parseDefaultResponse(content);
    }

    public NetResponse parseDeviceCardResponse(String content) throws JSONException {
        return parseDefaultResponse(content);
    }

    /** tag 135 */
    public NetResponse parseDeviceCardListResponse(String content) throws JSONException {
        return new QuickpayBindingResponse(new JSONObject(content));
    }

    /** tags 136, 137, 138: the order's state, as tag 4 */
    public NetResponse parseBindPayResponse(String content) throws JSONException {
        return new QueryOrderResponse(new JSONObject(content));
    }

    /** tag 146 */
    public NetResponse parseCheckInfoResponse(String content) throws JSONException {
        return new RechargeCardListResponse(new JSONObject(content));
    }

    public NetResponse parseCheckResultResponse(String content) throws JSONException {
        return parseDefaultResponse(content);
    }

    public NetResponse parseWxPayResponse(String content) throws JSONException {
        return parseDefaultResponse(content);
    }

    public NetResponse parseAwardResponse(String content) throws JSONException {
        return parseDefaultResponse(content);
    }

    public NetResponse parseMonitorResponse(String content) throws JSONException {
        return parseDefaultResponse(content);
    }

    public NetResponse parseBindCardResponse(String content) throws JSONException {
        return parseDefaultResponse(content);
    }
}
