/*
 * Maps a numeric request tag to the ResponseParser method that turns the raw reply text into a
 * NetResponse, always using the parser shared through OrderRequestBuilder.
 */
package com.bridetra.platform.single.request;

import org.json.JSONException;

import com.bridetra.platform.single.net.response.NetResponse;

public final class ResponseDispatcher {
	/**
	 * 根据 TAG 来处理不同的回调
	 */
	public static NetResponse parseResponse(int tag, String content)
			throws JSONException {
		NetResponse ret = null;
		// The tag is supplied by the caller and should match the one the RequestBuilder put in
		// the body. Tags 136, 137 and 138 fall through to one parser, as do 47 and 51. Any tag
		// without a case, such as 1, 43, 50 or 139, goes to parseDefaultResponse. A JSONException
		// from a parser propagates, and the result is whatever that parser returns.
		switch (tag) {
		case 8:
			// The first dispatch creates the OrderRequestBuilder singleton if init has not been
			// called yet.
			ret = OrderRequestBuilder.getResponseParser().parseOperatorResponse(content);
			break;
		case 3:
			ret = OrderRequestBuilder.getResponseParser().parsePayResponse(content);
			break;
		case 4:
			ret = OrderRequestBuilder.getResponseParser().parseOrderChannelResponse(content);
			break;
		case 5:
			ret = OrderRequestBuilder.getResponseParser().parseCardPayResponse(content);
			break;
		case 101:
			ret = OrderRequestBuilder.getResponseParser().parseStatisticsResponse(content);
			break;
		case 52:
			ret = OrderRequestBuilder.getResponseParser().parseLotteryResponse(content);
			break;
		case 53:
			ret = OrderRequestBuilder.getResponseParser().parseLotteryPageResponse(content);
			break;

		case 45:
			ret = OrderRequestBuilder.getResponseParser().parseAppListResponse(content);
			break;

		case 46:
			ret = OrderRequestBuilder.getResponseParser().parsePackageListResponse(content);
			break;
		case 145:
			ret = OrderRequestBuilder.getResponseParser().parseOperatorCheckResponse(content);
			break;
		case 131:
			ret = OrderRequestBuilder.getResponseParser().parseCpOrderResponse(content);
			break;
		case 133:// 设备绑卡支付
			ret = OrderRequestBuilder.getResponseParser().parseDeviceBindPayResponse(content);
			break;
		case 134:// 获取绑定卡信息
			ret = OrderRequestBuilder.getResponseParser().parseDeviceCardResponse(content);
			break;
		case 135:// 获取绑定卡列表
			ret = OrderRequestBuilder.getResponseParser().parseDeviceCardListResponse(content);
			break;
		case 136:// 银行卡资料提交注册
		case 137:// 互通账户资料提交注册
		case 138:// 绑卡支付
			ret = OrderRequestBuilder.getResponseParser().parseBindPayResponse(content);
			break;
		case 144:
			ret = OrderRequestBuilder.getResponseParser().parseCombinedBindResponse(content);
			break;
		case 146:
			ret = OrderRequestBuilder.getResponseParser().parseCheckInfoResponse(content);
			break;
		case 147:
			ret = OrderRequestBuilder.getResponseParser().parseCheckStatusResponse(content);
			break;
		case 148:
			ret = OrderRequestBuilder.getResponseParser().parseCheckResultResponse(content);
			break;
		case 149: // 微信支付信息
			ret = OrderRequestBuilder.getResponseParser().parseWxPayResponse(content);
			break;
		case 141: // 两码合一
			ret = OrderRequestBuilder.getResponseParser().parsePairResponse(content);
			break;
		case 48:
			ret = OrderRequestBuilder.getResponseParser().parseAwardResponse(content);
			break;
		case 47:
		case 51:
			ret = OrderRequestBuilder.getResponseParser().parseMonitorResponse(content);
			break;
		case 54: // 绑卡
			ret = OrderRequestBuilder.getResponseParser().parseBindCardResponse(content);
			break;
		default:
			ret = OrderRequestBuilder.getResponseParser().parseDefaultResponse(content); // 其他
																		// 不做特殊处理
		}

		return ret;
	}
}
