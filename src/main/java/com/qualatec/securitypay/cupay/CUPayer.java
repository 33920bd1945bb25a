/*
 * Drives an external billing SDK found only by class name at run time, so there is no compile-time
 * dependency on it. init, onPause, onResume and moreGame each fetch the SDK singleton through its
 * static getInstances, store it in the shared static utils field and call one method on it. pay
 * validates the JSON order, then asks the singleton to pay for the order's cuccCode with a dynamic
 * proxy as listener. The proxy routes the SDK's PayResult callback to payResult, which reads the
 * handler that pay stored, so pay must run before any result arrives.
 */
package com.qualatec.securitypay.cupay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class CUPayer {
	/**
	 * Singleton from getInstances; each static method fetches it again rather than relying on an
	 * earlier init.
	 */
	private static Object utils = null;
	private static final String Tag = "CUPayer";

	/**
	 * Result codes the SDK reports in PayResult's second argument; any other value makes payResult
	 * send nothing.
	 */
	private static int SUCCESS_SMS = 1;// 购买成功
	private static int FAILED = 2;// 购买失败
	private static int CANCEL = 3;// 用户取消

	SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
	Activity activity;

	/**
	 * Set by pay and read later by payResult, so a second pay before the first result sends that
	 * result to the newer handler.
	 */
	Handler handler;

	/**
	 * Returns true only after initSDK is invoked without throwing; any reflection or SDK exception
	 * returns false.
	 */
	public static boolean init(final Context ctx) {
		try {
			Class utilsclass = Class.forName("com.unicom.dcLoader.Utils");

			Class payresultclass = Class
					.forName("com.unicom.dcLoader.Utils$UnipayPayResultListener");
			if (utilsclass != null) {
				Method getInstances = utilsclass
						.getMethod("getInstances", new Class[] {});
				utils = getInstances.invoke(null, new Object[] {});

				// The SDK is loaded by reflection, so its listener is implemented as a dynamic proxy
				Object payResultListener = Proxy.newProxyInstance(
						payresultclass.getClassLoader(),
						new Class[] { payresultclass }, new InvocationHandler() {

							@Override
							public Object invoke(Object proxy, Method method,
									Object[] args) throws Throwable {
								System.out.println(args[0]);
								System.out.println(args[1]);
								System.out.println(args[2]);
								System.out.println(args[3]);
								return -1;
							}

						});

				Method initSDK = utilsclass.getMethod("initSDK",
						new Class[] { Context.class, payresultclass });
				initSDK.invoke(utils,
						new Object[] { ctx, payResultListener });
				Log.e("MobilePayer", "CU init");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;

	}

	/**
	 * Any missing key throws JSONException and answers 1014 with the invalid-pay-info text; of the
	 * fields read, only cuccCode reaches the SDK.
	 */
	public void pay(String order, Activity activity, Handler handler) {
		if (order == null || activity == null || handler == null)
			return;
		this.activity = activity;
		this.handler = handler;
		String CheckOrder = null;
		int CheckPrice = 0;
		String cuccCode = null;
		String cpCode = null;
		try {
			JSONObject jOrder = new JSONObject(order);
			CheckOrder = jOrder.getString("gameName");
			String check2 = jOrder.getString("companyName");
			String check3 = jOrder.getString("cpServiceTel");
			String cp_id = jOrder.getString("Chinaunicon_cpId");
			String app_id = jOrder.getString("Chinaunicon_appId");
			String buyName = jOrder.getString("buyName");
			String lPrice = jOrder.getString("buyMoney");
			cuccCode = jOrder.getString("cuccCode");
			cpCode = jOrder.getString("cpCode");
			// buyMoney must parse as a float: "6.00" passes, "six" answers 1028; the parsed price
			// is not passed to the SDK.
			CheckPrice = (int) Float.parseFloat(lPrice);

		} catch (JSONException e) {
			e.printStackTrace();
			Log.e("CUPayer", Log.getStackTraceString(e));
			RequestHelper
					.sendMessage(handler, 1014,
							Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
			return;
		} catch (NumberFormatException e) {
			e.printStackTrace();
			RequestHelper
					.sendMessage(handler, 1028,
							Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
			return;
		}
		try {
			Class utilsclass = Class.forName("com.unicom.dcLoader.Utils");
			Class payresultclass = Class
					.forName("com.unicom.dcLoader.Utils$UnipayPayResultListener");

			Method getinst = utilsclass.getMethod("getInstances");
			Method payMthod = utilsclass.getMethod("pay",
					new Class[] { Context.class, String.class, payresultclass });

			// The proxy answers only a PayResult(String, int, int, String) call, forwarding the
			// first, second and fourth arguments; the third is dropped and every other method
			// returns -1.
			Object unipayPayResultListener = Proxy.newProxyInstance(
					payresultclass.getClassLoader(),
					new Class[] { payresultclass }, new InvocationHandler() {

						@Override
						public Object invoke(Object proxy, Method method,
								Object[] args) throws Throwable {
							String methodName = method.getName();
							Class[] parameterTypes = method
									.getParameterTypes();
							if ("PayResult".equals(methodName)
									&& 4 == parameterTypes.length
									&& String.class == parameterTypes[0]
									&& int.class == parameterTypes[1]
									&& int.class == parameterTypes[2]
									&& String.class == parameterTypes[3]) {
								payResult((String) args[0], (Integer) args[1],
										(String) args[3]);
								return 1;
							}
							return -1;
						}

					});

			Object instances = getinst.invoke(null);

			// The SDK receives the activity as its Context, the order's cuccCode and the proxy;
			// the result comes back later through the proxy, not as a return value.
			payMthod.invoke(instances, new Object[] {
					activity,
					cuccCode,
					unipayPayResultListener });

		} catch (ClassNotFoundException e) {
			// Every failure here, including an exception thrown inside the SDK's pay, ends as code
			// 1032 with the exception message, which may be null.
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1032, e.getMessage());
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1032, e.getMessage());
		} catch (InvocationTargetException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1032, e.getMessage());
		} catch (IllegalAccessException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1032, e.getMessage());
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1032, e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			RequestHelper.sendMessage(handler, 1032, e.getMessage());
		}

	}

	/**
	 * Maps 1 to message 0 with a fixed text, 2 to 1000 with the SDK's extra info, and 3 to 2000
	 * with a fixed text; consumecode does not affect the message.
	 */
	public void payResult(String consumecode, int resultcode, String moreinfo) {
		if (SUCCESS_SMS == resultcode) {
			RequestHelper.sendMessage(handler, 0, "\u93c0\ue219\u7caf\u93b4\u612c\u59db");
		} else if (FAILED == resultcode) {
			RequestHelper.sendMessage(handler, 1000,
					moreinfo);
		} else if (CANCEL == resultcode) {
			RequestHelper.sendMessage(handler, 2000, "\u93c0\ue219\u7caf\u9359\u6828\u79f7");
		}
	}

	/**
	 * Forwards the host's pause to the SDK singleton; failures, including an absent SDK, are only
	 * printed.
	 */
	public static void onPause(Context ctx) {
		try {
			Class utilsclass = Class.forName("com.unicom.dcLoader.Utils");
			if (utilsclass != null) {
				Method getInstances = utilsclass
						.getMethod("getInstances", new Class[] {});
				utils = getInstances.invoke(null, new Object[] {});
				Method onpause = utilsclass.getMethod("onPause",
						new Class[] { Context.class });
				onpause.invoke(utils, new Object[] { ctx });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Same pattern as onPause, forwarding onResume.
	 */
	public static void onResume(Context ctx) {
		try {
			Class utilsclass = Class.forName("com.unicom.dcLoader.Utils");
			if (utilsclass != null) {
				Method getInstances = utilsclass
						.getMethod("getInstances", new Class[] {});
				utils = getInstances.invoke(null, new Object[] {});
				Method onresume = utilsclass.getMethod("onResume",
						new Class[] { Context.class });
				onresume.invoke(utils, new Object[] { ctx });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更多游戏精彩
	 */
	public static void moreGame(Context ctx) {
		try {
			// Invokes the SDK's MoreGame(Context); like the lifecycle hooks, an absent SDK leaves
			// only a printed trace.
			Class utilsclass = Class.forName("com.unicom.dcLoader.Utils");
			if (utilsclass != null) {
				Method getInstances = utilsclass
						.getMethod("getInstances", new Class[] {});
				utils = getInstances.invoke(null, new Object[] {});
				Method moreGameMethod = utilsclass.getMethod("MoreGame",
						new Class[] { Context.class });
				moreGameMethod.invoke(utils, new Object[] { ctx });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
