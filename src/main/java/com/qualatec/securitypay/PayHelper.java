/*
 * Runs one purchase from an order JSON. init() parses the order's payCode and orderNumber and
 * finds the matching goods in the shared config from PaySettings. It then groups the configured
 * pay types into ALIPAY and PHONEPAY lists, filtered by operator and province. pay(type) turns the
 * chosen type into one pay type id and hands a JSON argument to that method's payer. Payers report
 * back as Messages on the Handler that init() creates, so init() must run first. handleMessage
 * stores the outcome, uploads unsynced records when online and reports through
 * MobilePayerImpl.onPayCallback.
 */
package com.qualatec.securitypay;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.qualatec.common.Des;
import com.qualatec.common.DeviceUtil;
import com.qualatec.common.HttpAsyncTask;
import com.qualatec.common.ICCID;
import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;
import com.qualatec.common.SegmentFinder;
import com.qualatec.common.TwCallback;
import com.qualatec.securitypay.MobilePayerImpl.PayMethod;
import com.qualatec.securitypay.MobilePayerImpl.PayMethodType;
import com.qualatec.securitypay.alipay.AliPayer;
import com.qualatec.securitypay.bean.Goods;
import com.qualatec.securitypay.bean.Paygoods;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.cmpay.CMPayer;
import com.qualatec.securitypay.cmpay.CartoonPayer;
import com.qualatec.securitypay.ctpay.CTPayer;
import com.qualatec.securitypay.cupay.CUBroadbandPayer;
import com.qualatec.securitypay.cupay.CUPayer;
import com.qualatec.securitypay.cupay.CUReadingPayer;
import com.qualatec.securitypay.mmpay.MMPayer;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.securitypay.ui.SelectOperatorActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayHelper {
	/**
	 * order is the raw order JSON; orderNumber and payCode are parsed from it in init().
	 */
	private String order, orderNumber, payCode;
	private boolean isNoUI;

	/**
	 * cur_payGoodsId is set to payCode in init(), and cur_payTypeId is set by pay(String).
	 * addPayRecord and getMoney use them to find the Paygoods entry.
	 */
	String cur_payTypeId, cur_payGoodsId;
	/**
	 * Copied from PaySettings in setOperatorAndProvince, where a phone number can overwrite them;
	 * only the PHONEPAY branch of payInternal reads them.
	 */
	String sel_operator, sel_province;
	/**
	 * Assigned only in addPayRecord, just before the upload payload is built.
	 */
	private PaySettings pSettings;

	private Activity context;
	/**
	 * Pay types from the config, keyed by their id.
	 */
	private HashMap<String, Paytype> mapPayMethod;
	/**
	 * Only ALIPAY and PHONEPAY keys ever appear here, because transPayMethod returns no other
	 * type.
	 */
	private HashMap<PayMethodType, ArrayList<String>> mapPayMethodType;
	private Goods goods;
	/**
	 * Static, so every instance shares the config loaded by the latest getGood call; getPayMethods
	 * reads it without reloading.
	 */
	private static TwPayConfig twPayConfig;
	private Handler callback;
	/**
	 * Holds the batch last sent for upload, so that processSyncPayRecordResult marks exactly those
	 * records as synced.
	 */
	private HashMap<String, JSONObject> records = new HashMap<String, JSONObject>();

	/**
	 * Leaves order null and isNoUI false, and never copies the operator and province from
	 * PaySettings.
	 */
	public PayHelper(Activity context) {
		this.context = context;
	}

	/**
	 * Defaults to no-UI mode.
	 */
	public PayHelper(String order, Activity context) {
		constructor(order, context, true);
	}

	public PayHelper(String order, Activity context, boolean isNoUi) {
		constructor(order, context, isNoUi);
	}

	private void constructor(String order, Activity context, boolean isNoUI) {
		this.order = order;
		this.context = context;
		this.isNoUI = isNoUI;
		// With a null phone number this only copies the stored operator and province.
		setOperatorAndProvince(null);
	}

	public Handler getCallback() {
		return callback;
	}

	/**
	 * Returns true only when the goods and the pay type map were both found; each failure is sent
	 * to callback with codes 1001, 1003 or 1014. The Handler is created here, so pay() must not be
	 * called before this.
	 */
	public boolean init() {
		boolean res = false;

		// In no-UI mode the handler runs on the activity's main looper; otherwise it binds to the
		// looper of the calling thread.
		if (isNoUI)
			callback = new Handler(context.getMainLooper()) {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					PayHelper.this.handleMessage(msg);
				}
			};
		else
			callback = new Handler() {
				public void handleMessage(Message msg) {
					super.handleMessage(msg);

					PayHelper.this.handleMessage(msg);
				}
			};

		try {
			JSONObject jOrder = new JSONObject(order);

			payCode = jOrder.getString("payCode");
			orderNumber = jOrder.getString("orderNumber");

			// init the good and map of pay method
			goods = getGood(payCode);
			// goods is null when no config is loaded or no goods id equals payCode.
			if (null == goods) {
				RequestHelper.sendMessage(callback, 1001,
						Resource.getString(context, "tw_err_pay_invalidgood"));
				System.out.println("null == jGood");
			} else {
				cur_payGoodsId = payCode;
				mapPayMethod = getPayMethods();
				if (null == mapPayMethod) {
					RequestHelper.sendMessage(callback,
							1003,
							Resource.getString(context,
									"tw_err_pay_nopaymethod"));
					System.out.println("null == mapPayMethod");
				} else {
					// Must follow getPayMethods, because the grouping reads mapPayMethod.
					mapPayMethodType = getPayMethodTypes();
					res = true;
				}
			}
		} catch (JSONException e) {
			RequestHelper.sendMessage(callback,
					1014, Resource.getString(context,
							"tw_err_pay_invalidpayinfo"));
			System.out.println("JSONException;");
		}

		return res;
	}

	/**
	 * payInfo is not read. This rebuilds only mapPayMethod, relies on twPayConfig loaded by an
	 * earlier getGood and keeps whatever callback an earlier init() made.
	 */
	public boolean init(String payInfo) {
		boolean res = true;

		// init the map of pay method
		mapPayMethod = getPayMethods();
		if (null == mapPayMethod) {
			RequestHelper.sendMessage(callback, 1003,
					Resource.getString(context, "tw_err_pay_nopaymethod"));
			System.out.println("null == mapPayMethod");
			res = false;
		}

		return res;
	}

	/**
	 * Returns {"appid":...,"appkey":...} taken from the MMPAY entry, so it requires an MMPAY pay
	 * type in mapPayMethod.
	 */
	public String getinfo() {
		Paytype jChild;

		// get the app id and key of the MM pay method
		JSONObject appInfo = new JSONObject();
		PayMethod method = PayMethod.getEnum(PayMethod.MMPAY.toString());
		jChild = mapPayMethod.get(method.toString());
		try {
			appInfo.put("appid", jChild.getAppId());
			appInfo.put("appkey", jChild.getAppKey());
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return appInfo.toString();
	}

	/**
	 * In no-UI mode the payment is posted to callback, so it runs on the main looper thread rather
	 * than the caller's.
	 */
	public void pay(final PayMethodType type) {
		if (isNoUI)
			callback.post(new Runnable() {

				@Override
				public void run() {
					payInternal(type);
				}
			});
		else
			payInternal(type);
	}

	private void payInternal(PayMethodType type) {
		// Null when init() failed or was not called.
		if (null == mapPayMethodType) {
			RequestHelper.sendMessage(callback, 1003,
					Resource.getString(context, "tw_err_paymethod_notsupport"));
		} else {
			// get pay method of the specified type
			ArrayList<String> paymethods = mapPayMethodType.get(type);
			// Only ALIPAY and PHONEPAY need a list from the map. The listed types each name a
			// fixed method and go straight to pay(String), which reports 1002 when that method is
			// not configured.
			if (null == paymethods
					&& type != PayMethodType.CMCC
					&& type != PayMethodType.MM
					&& type != PayMethodType.CUCC
					&& type != PayMethodType.CTCC
					&& type != PayMethodType.CTESTORE
					&& type != PayMethodType.CUBROADBAND
					&& type != PayMethodType.CMCARTOON
					&& type != PayMethodType.MIGAME
					&& type != PayMethodType.CUREADING) {
				RequestHelper.sendMessage(callback, 1003,
						Resource.getString(context,
								"tw_err_paymethod_notsupport"));
			} else {
				switch (type) {
				case MM:
					// Carrier-billed types need a SIM and report 1027 without one.
					if (!DeviceUtil.getSimState(context)) {
						RequestHelper.sendMessage(callback,
								1027,
								Resource.getString(context,
										"tw_err_simcard"));
					} else {
						pay(PayMethod.MMPAY.toString());
					}
					break;
				case CUCC:
					if (!DeviceUtil.getSimState(context)) {
						RequestHelper.sendMessage(callback,
								1027,
								Resource.getString(context,
										"tw_err_simcard"));
					} else {
						pay(PayMethod.CUPAY.toString());
					}
					break;
				case CMCC:
					if (!DeviceUtil.getSimState(context)) {
						RequestHelper.sendMessage(callback,
								1027,
								Resource.getString(context,
										"tw_err_simcard"));
					} else {
						pay(PayMethod.CMPAY.toString());
					}
					break;
				case CTCC:
					if (!DeviceUtil.getSimState(context)) {
						RequestHelper.sendMessage(callback,
								1027,
								Resource.getString(context,
										"tw_err_simcard"));
					} else {
						pay(PayMethod.CTPAY.toString());
					}
					break;
				case CUBROADBAND:
					if (!DeviceUtil.getSimState(context)) {
						RequestHelper.sendMessage(callback,
								1027,
								Resource.getString(context,
										"tw_err_simcard"));
					} else {
						Log.d("PayHelper.payInternal",
								"China Unicom Broadband payment is being called.");
						pay(PayMethod.CUPHONEPAY.toString());
					}
					break;
				case CMCARTOON:
					if (!DeviceUtil.getSimState(context)) {
						RequestHelper.sendMessage(callback,
								1027,
								Resource.getString(context,
										"tw_err_simcard"));
					} else {
						pay(PayMethod.CMCARTOONPAY.toString());
					}
					break;
				case PHONEPAY:
					if (!DeviceUtil.getSimState(context)) {
						RequestHelper.sendMessage(callback,
								1027,
								Resource.getString(context,
										"tw_err_simcard"));
					} else if (null == sel_operator
							|| 0 == sel_operator.length()) {
						// With no known operator no payment starts here. SelectOperatorActivity is
						// opened with the order and type 2000 so the user can pick the operator.
						Intent intent = new Intent(context,
								SelectOperatorActivity.class);
						intent.putExtra("isVertical", context.getResources()
								.getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
						intent.putExtra("isNoUi", true);
						intent.putExtra("order", order);
						intent.putExtra("type", 2000);
						context.startActivity(intent);
					} else {
						String paymethod = null;

						// The list is already sorted by config position, so the earliest pay type
						// wins. It must have an operator equal to sel_operator and a province that
						// contains sel_province or is the unknown area code. For example,
						// sel_province "11" matches a province of "11,12".
						for (String s : paymethods) {
							Paytype jPaytype;
							String p;

							// match the operators
							jPaytype = mapPayMethod.get(s);
							p = jPaytype.getOperators();
							if (!sel_operator.equals(p))
								continue;

							// match the province
							p = jPaytype.getProvince();
							if (p.contains(sel_province)
									|| ICCID.AREA.UNKNOWN.getCode().equals(p)) {
								paymethod = s;
								break;
							}
						}
						if (null == paymethod) {
							RequestHelper.sendMessage(callback,
									1003,
									Resource.getString(context,
											"tw_err_paymethod_notsupport"));
						} else {
							pay(paymethod);
						}
					}
					break;
				case ALIPAY:
					// Takes the first Alipay pay type that survived the filter in
					// getPayMethodTypes.
					pay(paymethods.get(0));
					break;
				case MIGAME:
					// No SIM check here. pay(String) has no MIGAME case, so a configured MIGAME
					// pay type falls to its default branch and reports 1003.
					pay(PayMethod.MIGAME.toString());
					break;
				case CTESTORE:
					if (!DeviceUtil.getSimState(context)) {
						RequestHelper.sendMessage(callback,
								1027,
								Resource.getString(context,
										"tw_err_simcard"));
					} else {
						pay(PayMethod.CTESTORE.toString());
					}
					break;
				// No SIM check, unlike the other carrier types.
				case CUREADING:
					pay(PayMethod.CUREADING.toString());
				}
			}
		}
	}

	/**
	 * The phone lookup runs only when a number of at least 3 characters is given and no operator
	 * is stored yet. The province comes from SegmentFinder reading number.text in the app's files
	 * directory and is also saved to PaySettings.
	 */
	public void setOperatorAndProvince(String phoneNumber) {
		PaySettings pSettings = PaySettings.getInstance();

		// get operator and province
		sel_operator = pSettings.getOperators();
		sel_province = pSettings.getProvince();

		// according to the mobile number, look up the province
		if (phoneNumber != null
				&& !phoneNumber.equals("")
				&& (null == sel_operator || 0 == sel_operator.length())
				&& null != phoneNumber
				&& phoneNumber.length() >= 3) {
			SegmentFinder segmentFinder = new SegmentFinder();

			try {
				int provinceCode = segmentFinder
						.readFile(
								phoneNumber,
								context.getFilesDir().getPath() + "/number.text");
				sel_province = provinceCode + "";
				pSettings.setProvince(provinceCode + "");
				sel_province = provinceCode + "";
				pSettings.setProvince(provinceCode + "");
				// Rebuilt because the stored province changed. This sits inside the try, so if
				// mapPayMethod is not built yet the failure is caught and printed.
				mapPayMethodType = getPayMethodTypes();
			} catch (Exception e) {
				System.out.println(e.toString());
			}

			// according to the phone nunber, to get the operator type
			String prefix = phoneNumber.substring(0, 3);
			int prefixNumber = Integer.parseInt(prefix);
			switch (prefixNumber) {
			case 134:
			case 135:
			case 136:
			case 137:
			case 138:
			case 139:
			case 147:
			case 150:
			case 151:
			case 152:
			case 157:
			case 158:
			case 159:
			case 182:
			case 183:
			case 184:
			case 187:
			case 188: // china mobile's number
				sel_operator = ICCID.OPERATOR.CHINAMOBILE.getCode();
				break;
			case 130:
			case 131:
			case 132:
			case 145:
			case 155:
			case 156:
			case 185:
			case 186: // china unicom's number
				sel_operator = ICCID.OPERATOR.CHINAUNICOM.getCode();
				break;
			case 133:
			case 153:
			case 180:
			case 181:
			case 189: // china telecom's number
				sel_operator = ICCID.OPERATOR.CHINATELECOM.getCode();
				break;
			}
		}
	}

	/**
	 * Holds at most the ALIPAY and PHONEPAY types produced by getPayMethodTypes.
	 */
	public PayMethodType[] getPayMethodTypeList() {
		Set<PayMethodType> s = mapPayMethodType.keySet();
		return s.toArray(new PayMethodType[0]);
	}

	public String getGoodsName() {
		return null == goods ? null : goods.getGoodsName();
	}

	/**
	 * The price is read from the first pay type in the config, not the chosen one. It is null when
	 * that pay type has no entry for the current goods.
	 */
	public String getMoney() {
		String res = null;

		if (!(null == mapPayMethod || mapPayMethod.isEmpty())) {
			Paytype jChild = twPayConfig.getPaytypes().get(0);
			Paygoods jdata = jChild.getPaygoods().get(cur_payGoodsId);
			if (null != jdata)
				res = jdata.getMoney();
		}

		return res;
	}

	/**
	 * As a side effect this reloads the static twPayConfig. It returns the first goods whose id
	 * equals payCode, using a linear scan.
	 */
	protected static Goods getGood(String payCode) {
		twPayConfig = PaySettings.getInstance().getTwPayConfig();
		if (twPayConfig == null)
			return null;
		List<Goods> goodsList = twPayConfig.getGoodses();

		Log.d("PayHelper", "goods sum:" + goodsList.size());

		int goodsCount = goodsList.size();
		for (int i = 0; i < goodsCount; i++) {
			Goods goods = goodsList.get(i);
			if (payCode.equals(goods.getGoodsId()))
				return goods;
		}
		return null;
	}

	/**
	 * Stamps each Paytype with its position in the config list; the PHONEPAY sort later relies on
	 * that. A repeated id keeps the later entry. It never returns null, and an empty list gives an
	 * empty map.
	 */
	private HashMap<String, Paytype> getPayMethods() {
		HashMap<String, Paytype> result = new HashMap<String, Paytype>();
		List<Paytype> paytypes = twPayConfig.getPaytypes();
		Paytype jChild;

		for (int i = 0; i < paytypes.size(); ++i) {
			// parse the sub object of the pay method
			jChild = paytypes.get(i);
			jChild.setIndex(i);
			String payTypeId = jChild.getId();

			// set the pay method to result
			result.put(payTypeId, jChild);
		}

		return result;
	}

	/**
	 * Filters with the operator and province stored in PaySettings, not sel_operator and
	 * sel_province. An unrecognised pay type id makes transPayMethod throw, and the exception
	 * leaves this method.
	 */
	private HashMap<PayMethodType, ArrayList<String>> getPayMethodTypes() {
		HashMap<PayMethodType, ArrayList<String>> result = new HashMap<PayMethodType, ArrayList<String>>();
		PaySettings pSettings = PaySettings.getInstance();
		String selOperator = pSettings.getOperators();
		String selProvince = pSettings.getProvince();

		// classify the pay methods
		for (String key : mapPayMethod.keySet()) {
			Paytype jPayChild = mapPayMethod.get(key);
			String operators = jPayChild.getOperators();
			String province = jPayChild.getProvince();
			PayMethodType type = transPayMethod(key);
			ArrayList<String> values = result.get(type);

			// A type's key is stored even when no pay type passes its filter, so the map can hold
			// an empty list.
			if (null == values)
				values = new ArrayList<String>();
			switch (type) {
			case ALIPAY:
				// Alipay entries are kept when their operators field is "00" or their province
				// contains the stored province.
				if ("00".equals(operators) || province.contains(selProvince))
					values.add(key);
				break;
			case PHONEPAY:
				// without a known operator every phone pay method is offered
				if (null == selOperator || 0 == selOperator.length()
						|| selOperator.equals(operators)
						&& (province.contains(selProvince) || ICCID.AREA.UNKNOWN
								.getCode().equals(province)))
					values.add(key);
				break;
			}
			result.put(type, values);
		}

		// sort the pay method type of PHONEPAY
		ArrayList<String> values = result.get(PayMethodType.PHONEPAY);
		// HashMap iteration order is not defined, so sorting by the stamped index restores config
		// order before payInternal picks the first match.
		if (null != values)
			Collections.sort(values, new Comparator<String>() {

				@Override
				public int compare(String id0, String id1) {
					int index0, index1;
					Paytype paytype0 = mapPayMethod.get(id0), paytype1 = mapPayMethod
							.get(id1);

					index0 = paytype0.getIndex();
					index1 = paytype1.getIndex();

					return index0 > index1 ? 1 : index0 < index1 ? -1 : 0;
				}
			});

		return result;
	}

	/**
	 * Throws IllegalArgumentException for an unknown id. Every carrier method counts as PHONEPAY,
	 * and only ALIPAY is separate.
	 */
	private PayMethodType transPayMethod(String payTypeId) {
		PayMethod method = PayMethod.getEnum(payTypeId);

		if (null == method)
			throw new IllegalArgumentException();
		switch (method) {
		case ALIPAY:
			return PayMethodType.ALIPAY;
		case MMPAY:
		case CMPAY:
		case CUPAY:
		case CTPAY:
		case CUPHONEPAY:
		case CMCARTOONPAY:
		case MIGAME:
		case CTESTORE:
		case CUREADING:
			return PayMethodType.PHONEPAY;
		default:
			throw new IllegalArgumentException();
		}
	}

	private void pay(String payTypeId) {
		JSONObject jDatas = new JSONObject();
		PayMethod method = PayMethod.getEnum(payTypeId);
		// Set before the lookup so that a later result message is recorded against this pay type.
		cur_payTypeId = payTypeId;

		Paytype jChild = mapPayMethod.get(method.toString());

		if (null == jChild) {
			RequestHelper.sendMessage(callback, 1002,
					Resource.getString(context, "tw_err_pay_nopaymethod"));
		} else {
			Paygoods jdata = jChild.getPaygoods().get(cur_payGoodsId);

			String[] deviceInfo = DeviceUtil.getDeviceInfo(context);
			// The empty strings keep the indexes 0 to 2 (imei, imsi, mac) valid below.
			if (deviceInfo == null) {
				deviceInfo = new String[] { "", "", "" };
			}
			switch (method) {
			case ALIPAY:
				// A JSONException is swallowed, so the payer still runs with whatever fields were
				// put before the failure.
				try {
					// Alipay gets a full server request: op 200001, merchant, application and
					// channel ids, price and currency, the goods name as subject and body, a local
					// timestamp and device identifiers.
					jDatas.put("op", "200001");
					jDatas.put("merchantId",
							twPayConfig.getMerchantId());
					jDatas.put("orderNumber", orderNumber);
					jDatas.put("applicationId",
							twPayConfig.getApplicationId());
					jDatas.put("channelsId",
							twPayConfig.getChannelsId());
					jDatas.put("payTypeId", payTypeId);
					jDatas.put("goodsId", jdata.getGoodsId());
					jDatas.put("totalFee", jdata.getMoney());
					jDatas.put("currencyUnit", jChild.getCurrencyUnit());
					jDatas.put("subject", goods.getGoodsName());
					jDatas.put("body", goods.getGoodsName());
					SimpleDateFormat sDateFormat = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm:ss");
					jDatas.put("payRequestTime",
							sDateFormat.format(new Date()));
					jDatas.put("pageBackUrl", "");
					jDatas.put("systemBackUrl", "");
					jDatas.put("imei", deviceInfo[0]);
					jDatas.put("imsi", deviceInfo[1]);
					jDatas.put("iccid", PaySettings.getInstance()
							.getIccid());
					jDatas.put("mac", deviceInfo[2]);
				} catch (JSONException e1) {
				}
				AliPayer alipayer = new AliPayer();
				alipayer.pay(jDatas.toString(), context, callback);
				break;
			case MMPAY:
				try {
					// The app credentials come from the pay type, and the pay code comes from the
					// goods-specific Paygoods.
					jDatas.put("appid", jChild.getAppId());
					jDatas.put("appkey", jChild.getAppKey());
					jDatas.put("paycode", jdata.getPayCode());
				} catch (JSONException e) {
				}
				MMPayer mmPayer = new MMPayer();
				mmPayer.pay(jDatas.toString(), context, callback);
				break;
			case CMPAY:
				try {
					jDatas.put("gameName",
							twPayConfig.getApplicationName());
					jDatas.put("companyName",
							twPayConfig.getMerchantName());
					jDatas.put("cpServiceTel", twPayConfig.getTelephone());
					jDatas.put("buyName", jChild.getName());
					jDatas.put("buyMoney", jdata.getMoney());
					jDatas.put("cmccCode", jdata.getCmccCode());
					jDatas.put("isRepeat", jdata.getIsRepeat());
				} catch (JSONException e) {
				}
				CMPayer cmPayer = new CMPayer();
				cmPayer.pay(jDatas.toString(), context, callback);
				break;
			case CUPAY:
				try {
					jDatas.put("gameName",
							twPayConfig.getApplicationName());
					jDatas.put("companyName",
							twPayConfig.getMerchantName());
					jDatas.put("cpServiceTel", twPayConfig.getTelephone());
					jDatas.put("Chinaunicon_cpId", jChild.getCpid());
					jDatas.put("Chinaunicon_appId", jChild.getAppId());
					jDatas.put("buyName", goods.getGoodsName());
					jDatas.put("buyMoney", jdata.getMoney());
					jDatas.put("cuccCode", jdata.getCuccCode());
					jDatas.put("cpCode", jChild.getCpCode());
				} catch (JSONException e) {
				}
				CUPayer cuPayer = new CUPayer();
				cuPayer.pay(jDatas.toString(), context, callback);
				break;
			case CTPAY:
				try {
					jDatas.put("feeName", jChild.getName());
					jDatas.put("feeCode", jdata.getFeeCode());
					jDatas.put("tip", jdata.getTip());
					jDatas.put("okInfo", jdata.getOkInfo());
					jDatas.put("isRepeat", jdata.getIsRepeat());
					jDatas.put("telecom_cpId", jChild.getCpid());
				} catch (JSONException e) {
					System.out.println("json " + e.toString());
				}
				// Any exception from the telecom payer is only printed, and no message reaches
				// callback, so the caller gets no result in that case.
				try {
					CTPayer ctPayer = new CTPayer();
					ctPayer.pay(jDatas.toString(), context, callback);
				} catch (Exception e) {
					System.out.println(e.toString());
				}
				break;
			case CUPHONEPAY:
				// Payer creation sits inside the same try, so a failure while building the request
				// also skips the payment and is only printed.
				try {
					Log.d("PayHelper.pay",
							"China Unicom Broadbadn payment being called");
					jDatas.put("softcode", jChild.getSoftcode());
					jDatas.put("softkey", jChild.getSoftkey());
					jDatas.put("goodsubid", jdata.getGoodsubid());
					jDatas.put("goodname", goods.getGoodsName());
					jDatas.put("company",
							twPayConfig.getMerchantName());
					jDatas.put("costmoney", jdata.getMoney());
					jDatas.put("gamename",
							twPayConfig.getApplicationName());
					jDatas.put("servicephone",
							twPayConfig.getTelephone());
					CUBroadbandPayer cubbPayer = new CUBroadbandPayer();
					cubbPayer.pay(jDatas.toString(), context, callback);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case CUREADING:
				try {
					CUReadingPayer cuReadingPayer = new CUReadingPayer();
					// Passes an empty JSON object, because no fields are put for this method; the
					// CMCARTOONPAY case below does the same.
					cuReadingPayer.pay(jDatas.toString(), context, callback);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case CMCARTOONPAY:
				new CartoonPayer().pay(jDatas.toString(), context, callback);
				break;
			// Reached by MIGAME and CTESTORE ids, which have no case here.
			default:
				RequestHelper.sendMessage(callback, 1003,
						Resource.getString(context, "tw_err_paymethod_notsupport"));
				break;
			}
		}
	}

	/**
	 * Writes nothing when the current method is not in the map, or there is no map (the order was
	 * refused). The current record is stored under PayRecord; with internet, every unsynced
	 * PayRecord and InitRecord entry is then uploaded.
	 */
	private void addPayRecord(String payStat) {
		JSONObject curRecord = new JSONObject();
		Paytype jChild = null == mapPayMethod ? null : mapPayMethod.get(cur_payTypeId);

		if (null != jChild) {
			// The record uses the goods entry of the current pay type, so the same goods can carry
			// different prices under different pay types.
			Paygoods jdata = jChild.getPaygoods().get(cur_payGoodsId);
			try {
				curRecord.put("payTypeId", cur_payTypeId);
				curRecord.put("goodsId", jdata.getGoodsId());
				curRecord.put("goodsNum", jdata.getProductNum());
				curRecord.put("money", jdata.getMoney());
				curRecord.put("currencyUnit", jChild.getCurrencyUnit());
				curRecord.put("orderNumber", orderNumber);
				SimpleDateFormat sDateFormat = new SimpleDateFormat(
						"yyyy-MM-dd HH:mm:ss");
				curRecord.put("payRequestTime",
						sDateFormat.format(new Date()));
				curRecord.put("payStat", payStat);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			PayResultHelper.addRecord(context.getApplicationContext(),
					curRecord, "PayRecord", true);

			if (DeviceUtil.haveInternet(context)) {
				// collect the stored records together with the current one
				pSettings = PaySettings.getInstance();
				// Kept in the field so that a successful upload marks this exact batch as synced.
				records = PayResultHelper.getAllRecords(context,
						new String[] { "PayRecord", "InitRecord" });
				JSONArray jRecords = new JSONArray();
				for (JSONObject record : records.values())
					jRecords.put(record);
				if (jRecords.length() != 0) {
					String[] deviceInfo = DeviceUtil.getDeviceInfo(context);
					if (deviceInfo == null) {
						deviceInfo = new String[] { "", "", "" };
					}
					JSONObject mj = new JSONObject();
					try {
						// op 200301 is the upload request; it carries the SDK version, channel,
						// stored operator and province along with every unsynced record.
						mj.put("op", "200301");
						mj.put("merchantId", pSettings.getTwPayConfig()
								.getMerchantId());
						mj.put("applicationId", pSettings.getTwPayConfig()
								.getApplicationId());
						mj.put("sdkVersion", pSettings.getTwPayConfig()
								.getVersionCode());
						mj.put("distributionChannels",
								pSettings.getDistributionChannels());
						mj.put("iccid", pSettings.getIccid());
						mj.put("province", pSettings.getProvince());
						mj.put("operators", pSettings.getOperators());
						mj.put("records", jRecords);
						mj.put("imei", deviceInfo[0]);
						mj.put("imsi", deviceInfo[1]);
						mj.put("channelsId", pSettings.getTwPayConfig()
								.getChannelsId());
						mj.put("mac", deviceInfo[2]);
					} catch (Exception e) {
					}
					try {
						// The payload is DES-encrypted via Des.encryption and sent on the shared
						// thread pool; the reply goes to processSyncPayRecordResult.
						new HttpAsyncTask(new TwCallback() {
							@Override
							public void responseData(String result) {
								processSyncPayRecordResult(result);
							}
						}, Des.encryption(mj.toString())).executeOnExecutor(
								AsyncTask.THREAD_POOL_EXECUTOR, 3);
					} catch (Exception e) {
						System.out.println(e);
					}
				}
			}
		}
	}

	/**
	 * Maps payer result codes to a stored pay status and a reported code. 0 and 1006 count as
	 * success: status "0000" is stored and 0 is reported. 1001, 1002, 1003 and 1027 arise before
	 * any payment starts and are not recorded. Every other code is recorded as its own number.
	 */
	private void handleMessage(Message msg) {
		boolean finishActivity = true;
		int code = msg.what;
		String info = (String) msg.obj;

		switch (msg.what) {
		case 0:
		case 1006:
			code = 0;
			addPayRecord("0000");
			break;
		case 1000:
			addPayRecord("" + code);
			code = msg.what;
			info = (String) msg.obj;
			break;
		case 1001:
		case 1002:
		case 1003:
		case 1027:
			code = msg.what;
			info = (String) msg.obj;
			break;
		case 2000:
			code = 2000;
			addPayRecord("" + code);
			break;
		// 1007 is recorded, but in UI mode the activity stays open and no callback is made.
		case 1007:
			addPayRecord("" + code);
			code = msg.what;
			finishActivity = false;
			break;
		default:
			addPayRecord("" + code);
			code = msg.what;
			info = (String) msg.obj;
			break;
		}

		// A message without text is reported with the generic unknown-error string.
		if (info == null)
			info = Resource.getString(context, "tw_err_unkown");
		// No-UI mode always reports. UI mode reports and closes the activity unless the code was
		// 1007.
		if (isNoUI) {
			MobilePayerImpl.onPayCallback(code, info);
		} else if (finishActivity) {
			MobilePayerImpl.onPayCallback(code, info);
			context.finish();
		}
	}

	/**
	 * Only the reply "0000" marks the uploaded batch as synced and clears it; any other reply
	 * leaves the records for the next upload. The callback ignores the return value.
	 */
	private boolean processSyncPayRecordResult(String result) {
		boolean res = false;

		try {
			if ("0000".equals(result)) {
				PayResultHelper.updateSyncRecords(context, records,
						new String[] { "PayRecord", "InitRecord" });

				records = new HashMap<String, JSONObject>();
				res = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}
}
