package com.qualatec.securitypay.cupay;

import android.app.Activity;
import android.os.Handler;

import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;

/**
 * Defines the key names for a reading-payment order.
 */
public class CUReadingPayer {
	private static final String TAG = "CUReadingPayer";
	Activity mActivity;
	Handler mHandler;
	// 业务类型编码
	public static final String CONSUME_CODE = "consumeCode";
	// 消费价格
	public static final String CONSUME_PRICE = "consumePrice";

	// CHANNEL_ID
	public static final String CHANNEL_ID = "channelid";

	// appId
	public static final String APP_ID = "appId";

	// 消费的主题
	public static final String SUBJECT = "subject";

	// 所要购买的道具id需要cp提供
	public static final String CP_ORDER_ID = "cpOrderId";

	// sdk专区和cp已确定的cpid名
	public static final String CP_ID = "cpId";

	// sdk专区和cp已确定的myid名
	public static final String MY_ID = "myId";

	// 从sim卡取的imsi
	public static final String IMSI = "imsi";
	
	/**
	 * Key for the provider name.
	 */
	public static final String PROVIDER = "provider";
	
	/**
	 * Key for the product id.
	 */
	public static final String PRODUCT_ID = "productid";

	/**
	 * Key for the provider's phone number.
	 */
	public static final String PROVIDER_TEL = "providerTel";

	/**
	 * Takes the same arguments as the other payers. No billing SDK is named for it, so every
	 * payment answers 1003 (not supported).
	 */
	public void pay(String order, Activity activity, Handler handler) {
		RequestHelper.sendMessage(handler, 1003, Resource.getString(activity, "tw_err_paymethod_notsupport"));
	}

}
