/*
 * Asks the server for one order's status and passes the result to a caller-supplied callback as a
 * JSON string. setOrderParams must run before init, which sends the request as task 4 with the
 * stored order id and pay channel. Both network callbacks build the reply through
 * OrderRequestBuilder and hand it to the stored callback, which is called without a null check.
 */
package com.bridetra.platform.single.config;

import android.content.Context;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.item.DKOrderPayChannelData;
import com.bridetra.platform.single.net.HttpClient;
import com.bridetra.platform.single.net.NetCallback;
import com.bridetra.platform.single.net.response.NetResponse;
import com.bridetra.platform.single.net.response.QueryOrderResponse;
import com.bridetra.platform.single.request.OrderRequestBuilder;

public class OrderQueryManager implements NetCallback, Initializer {

	private int payChannelId;
	private Context context = null;
	private static OrderQueryManager instance;
	private IDKSDKCallBack callback;
	private String orderId = "";

	private OrderQueryManager() {

	}

	public static synchronized OrderQueryManager getInstance() {
		if (instance == null) {
			instance = new OrderQueryManager();
		}
		return instance;
	}

	@Override
	public void onNetError(int taskId, int reason, int errorCode,
			String errorMsg) {
		// A network failure is reported as code 4001 with status 0, the same reply given for a
		// server-side error.
		if (taskId == 4) {
			String dataJson = OrderRequestBuilder.getRequestBuilder()
					.buildOrderStatusRequest(4001, "0");
			callback.onResponse(dataJson);
		}

	}

	@Override
	public void onNetResponse(int taskId, NetResponse resp, int requestId) {
		if (taskId == 4) {
			QueryOrderResponse qor = (QueryOrderResponse) resp;
			String dataJson = OrderRequestBuilder.getRequestBuilder()
					.buildOrderStatusRequest(4001, "0");
			// Only an error code of 0 replaces the default reply, giving code 4000 with the order
			// status converted to a string and trimmed.
			if (qor.getErrorCode() == 0) {
				String status = String.valueOf(qor.getOrderStatus()).trim();
				dataJson = OrderRequestBuilder.getRequestBuilder()
						.buildOrderStatusRequest(4000, status);

			}
			callback.onResponse(dataJson);
		}

	}

	@Override
	public void onNetStatus(NetResult result, int requestId) {
	}

	@Override
	public void onProgress(long progress, long total, int requestId) {
	}

	@Override
	public void init(Context context) {
		this.context = context;
		String url = "https://sdk.example/standalone/queryOrderById";
		// Uses the fields set by setOrderParams; without that call the order id is empty.
		String data = OrderRequestBuilder.getRequestBuilder()
				.buildOrderChannelRequest(orderId,
						DKOrderPayChannelData.valueOf(payChannelId));
		HttpClient.getInstance().request(url, 4, data, this);
	}

	public void setOrderParams(String orderId, int payChannelId,
			IDKSDKCallBack callback) {
		this.orderId = orderId;
		this.payChannelId = payChannelId;
		this.callback = callback;
	}
}
