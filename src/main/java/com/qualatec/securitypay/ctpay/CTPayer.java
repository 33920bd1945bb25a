/*
 * Connects the app to the EgamePay payment classes entirely through reflection, looking them up by
 * name at run time; when a lookup or call throws, the static helpers only print the stack trace.
 * The static helpers forward init, the more-games screen, exit and pause/resume to those classes.
 * pay parses a fee code from JSON, builds a dynamic proxy for the listener interface and passes it
 * to the reflected pay method. That listener calls back into paySuccess, payCancel or payFailed,
 * which report to the Handler saved by the same pay call, so pay must run before any callback.
 */
package com.qualatec.securitypay.ctpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;
import com.qualatec.securitypay.IExitCallback;
import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.ui.SelectPayMethodActivity;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CTPayer {

	private static final String TAG = "CTPayer";
	
	/**
	 * Handler saved by the latest pay call, and all three result callbacks send to it, so a second
	 * pay on the same instance redirects the results of the first.
	 */
	private Handler callback;
	
	/**
	 * Both keys are read from static fields of the reflected class during pay and stay null until
	 * then. The success and cancel callbacks look up their reported value under the priority key.
	 */
	String PAY_PARAMS_KEY_TOOLS_ALIAS = null;
	String PAY_PARAMS_KEY_PRIORITY = null;
	
	
	/**
	 * Returns false when the class lookup, the method lookup or the call throws, and true
	 * otherwise. This lets callers tell whether the payment classes are present.
	 */
	public static boolean init(Activity activity) {
		boolean sdkInited = true;
		try {
			Class<?> ctccClass = Class.forName("cn.egame.terminal.paysdk.EgamePay");
			if (ctccClass != null) {
				Method init = ctccClass.getMethod("init", new Class[] { Activity.class });
				// Method.invoke ignores its first argument for static methods, so the class object
				// only fills that slot.
				init.invoke(ctccClass, activity);
				Log.e("MobilePayer", "calling CT init");
			}
		} catch (Exception e) {
			e.printStackTrace();
			sdkInited = false;
		}
		return sdkInited;
	}
	
	public static void ctccViewMoreGames(Context context){
		try {
			Class<?> ctccClass = Class.forName("cn.egame.terminal.paysdk.EgamePay");
			if (ctccClass != null) {
				Method moreGame = ctccClass.getMethod("moreGame", new Class[] { Activity.class });
				// The cast throws ClassCastException when context is not an Activity; the catch
				// below only prints it.
				moreGame.invoke(ctccClass, (Activity)context);
				Log.e("MobilePayer", "calling CT more");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The listener interface is only known at run time, so a Proxy stands in for it and maps its
	 * exit and cancel calls onto the IExitCallback. When callback is null the calls are still
	 * answered and the choice is dropped.
	 */
	public static void ctccExit(final Activity context, final IExitCallback callback) {
		try {
			Class<?> ctccClass = Class.forName("cn.egame.terminal.paysdk.EgamePay");
			if (ctccClass != null) {
				Class<?> exitListenerClass = Class.forName("cn.egame.terminal.paysdk.EgameExitListener");
				Method exit = ctccClass.getMethod("exit", new Class[] { Activity.class, exitListenerClass });

				Object listener = Proxy.newProxyInstance(
						exitListenerClass.getClassLoader(), new Class[] { exitListenerClass }, new InvocationHandler() {
							public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
								String methodName = method.getName();
								Class[] paramTypes = method.getParameterTypes();
								// A match needs both the name and exactly one Map parameter. Any
								// other method sent to the proxy gets -1.
								if ("exit".equals(methodName) && 1 == paramTypes.length) {
									Class c = paramTypes[0];
									if (Map.class == c) {
										if (callback != null) {
											callback.onConfirmExit();
										}
										return 1;
									}
								}

								if ("cancel".equals(methodName) && 1 == paramTypes.length) {
									Class c = paramTypes[0];
									if (Map.class == c) {
										if (callback != null) {
											callback.onCancelExit();
										}
										return 1;
									}
								}
								return -1;
							}
						});

				exit.invoke(ctccClass, context, listener);
				Log.e("MobilePayer", "calling exit");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void ctccExit(final Activity context) {
		ctccExit(context, null);
	}

	/**
	 * Does nothing if any argument is null. Sends code 1014 when the JSON has no string feeCode,
	 * and 1029 with the exception message when any reflection step or the pay call throws. For
	 * example, {"feeCode":"X"} becomes a map holding X under the tools-alias key.
	 */
	public void pay(String jsonFeeInfo, final Activity activity, Handler callback) {
		if (jsonFeeInfo == null || activity == null || callback == null) {
			return;
		}
		// Stored before any error can be reported, so both the early failures and the later
		// reflected callbacks reach this handler.
		this.callback = callback;
		
		String feeCode;
		try {
			JSONObject jsonObject = new JSONObject(jsonFeeInfo);
			feeCode = jsonObject.getString("feeCode"); 
		} catch (JSONException e) {
			RequestHelper.sendMessage(callback, 1014,
					Resource.getString(activity, "tw_err_pay_invalidpayinfo"));			
			return;
		}
		
		try {
			// Called from the pay-method selection screen, that screen is closed. Otherwise the
			// activity becomes the PaySettings context.
			if(activity instanceof SelectPayMethodActivity){
				activity.finish();
			}else{
				PaySettings.getInstance().setContext(activity);
			}			
			System.out.println(PaySettings.getInstance().getTwPayConfig().getChannelsId());
			Class<?> ctccClass = Class.forName("cn.egame.terminal.paysdk.EgamePay");
			// Read before the listener exists because paySuccess and payCancel use this key to
			// choose the value they report.
			PAY_PARAMS_KEY_PRIORITY = (String) ctccClass.getField(
					"PAY_PARAMS_KEY_PRIORITY").get(null);
			
			Class<?> EgameListener = Class.forName("cn.egame.terminal.paysdk.EgamePayListener");
			Object listener = Proxy.newProxyInstance(
					EgameListener.getClassLoader(),
					new Class[] { EgameListener }, new InvocationHandler() {
						public Object invoke(Object proxy, Method method,
								Object[] args) throws Throwable {
							String methodName = method.getName();
							Class[] paramTypes = method.getParameterTypes();
							// Dispatch checks the name and exact parameter types: paySuccess(Map),
							// payCancel(Map) and payFailed(Map, int). Returning 1 marks a handled
							// call, and the proxy discards that value when the interface method is
							// void.
							if ("paySuccess".equals(methodName) && 1 == paramTypes.length) {
								Class c = paramTypes[0];
								if (Map.class == c) {
									paySuccess((Map<String, String>) args[0]);
									return 1;
								}
							}

							if ("payCancel".equals(methodName) && 1 == paramTypes.length) {
								Class c = paramTypes[0];
								if (Map.class == c) {
									payCancel((Map<String, String>) args[0]);
									return 1;
								}
							}

							if ("payFailed".equals(methodName) && 2 == paramTypes.length) {
								Class c = paramTypes[0];
								if (Map.class == c) {
									if (int.class == paramTypes[1]) {
										// The int argument arrives boxed in args, so the Integer
										// cast unboxes it.
										payFailed((Map<String, String>) args[0],
												(Integer) args[1]);
										return 1;
									}
								}
							}
							return -1;
						}
					});

			if (ctccClass != null) {
			    // 工具参数
			    PAY_PARAMS_KEY_TOOLS_ALIAS = (String) ctccClass.getField("PAY_PARAMS_KEY_TOOLS_ALIAS")
			            .get(null);
			    Map<String, String> payParams = new HashMap<String, String>();
			    // The fee code is the only entry in the map, stored under the alias key read from
			    // the class.
			    payParams.put(PAY_PARAMS_KEY_TOOLS_ALIAS, feeCode);
			    Method m = ctccClass.getMethod("pay", new Class[] { Activity.class, Map.class,
			            EgameListener });
			    m.invoke(ctccClass, activity, payParams, listener);
			} else {
			    throw new Exception("relection failed for: cn.egame.terminal.paysdk.EgamePay");
			}
		} catch (Exception e) {
			e.printStackTrace();
			RequestHelper.sendMessage(callback, 1029,
					e.getMessage());
		}
		
	}

	/**
	 * Sends code 0 with the value under the priority key, or null if the map has no such entry.
	 */
	public void paySuccess( Map<String, String> params) {
		RequestHelper.sendMessage(callback, 0,
				params.get(PAY_PARAMS_KEY_PRIORITY));
	}

	public void payFailed( Map<String, String> params, int code) {
		
		System.out.println("code    "+code);
		// Maps failure codes onto handler codes from 1000 to 1024, and four of them (-201, -100,
		// -104, -105) share 1000. A code not listed, such as -300, falls through and sends
		// nothing, so the handler never hears of that failure.
		switch (code) {
			case -200 :
				Log.e("CTPayer.payFailed", "初始化失败，无法进行计费");
				RequestHelper.sendMessage(callback, 1020,
						"初始化失败，无法进行计费");
				break;
			case -201:
				Log.e("CTPayer.payFailed", "计费回调对象为空");
				RequestHelper.sendMessage(callback, 1000,
						"计费回调对象为空");
				break;
			case -202:
				Log.e("CTPayer.payFailed", "计费道具别名错误");
				RequestHelper.sendMessage(callback, 1018,
						"计费道具别名错误");
				break;
			case -203:
				Log.e("CTPayer.payFailed", "渠道ID数据异常");
				RequestHelper.sendMessage(callback, 1019,
						"渠道ID数据异常");
				break;
			case -204:
				Log.e("CTPayer.payFailed", "SERVICE_CODE数据异常");
				RequestHelper.sendMessage(callback, 1021,
						"SERVICE_CODE数据异常");
				break;
			case -205:
				Log.e("CTPayer.payFailed", "自定义参数格式异常");
				RequestHelper.sendMessage(callback, 1022,
						"自定义参数格式异常");
				break;
			case -206:
				Log.e("CTPayer.payFailed", "计费方法调用过快");
				RequestHelper.sendMessage(callback, 1023,
						"计费方法调用过快");
				break;
			case -207:
				Log.e("CTPayer.payFailed", "计费短信发送失败");
				RequestHelper.sendMessage(callback, 1024,
						"计费短信发送失败");
				break;
			case -100:
				Log.e("CTPayer.payFailed", "Activity对象为空");
				RequestHelper.sendMessage(callback, 1000,
						"Activity对象为空");
				break;
			case -101:
				Log.e("CTPayer.payFailed", "feeInfo.dat计费文件未找到或者数据读取异常");
				RequestHelper.sendMessage(callback, 1015,
						"feeInfo.dat计费文件未找到或者数据读取异常");
				break;
			case -102:
				Log.e("CTPayer.payFailed", "无法读取当前应用信息");
				RequestHelper.sendMessage(callback, 1016,
						"无法读取当前应用信息");
				break;
			case -103:
				Log.e("CTPayer.payFailed", "应用校验失败，申报信息和当前产品不一致");
				RequestHelper.sendMessage(callback, 1017,
						"应用校验失败，申报信息和当前产品不一致");
				break;
			case -104:
				Log.e("CTPayer.payFailed", "非电信用户");
				RequestHelper.sendMessage(callback, 1000,
						"非电信用户");
				break;
			case -105:
				Log.e("CTPayer.payFailed", "道具别名错误");
				RequestHelper.sendMessage(callback, 1000,
						"道具别名错误");
				break;
		}
	}

	/**
	 * Cancel reports code 2000 and uses the same priority-key lookup as success.
	 */
	public void payCancel(Map<String, String> params) {
		RequestHelper.sendMessage(callback, 2000,
				params.get(PAY_PARAMS_KEY_PRIORITY));
	}
	
	
	/**
	 * Forwards the pause event to a separate logging agent class, not the payment class, and only
	 * prints any failure.
	 */
	public static void onPause(Context context){
		try {
			Class<?> ctccClass = Class.forName("cn.egame.terminal.sdk.log.EgameAgent");
			if (ctccClass != null) {
				Method onPause = ctccClass.getMethod("onPause", new Class[] {Context.class});
				onPause.invoke(ctccClass, context);
				Log.e("MobilePayer", "calling CT more");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Counterpart of onPause, forwarding the resume event to the same agent class with the same
	 * error handling.
	 */
	public static void onResume(Context context){
		try {
			Class<?> ctccClass = Class.forName("cn.egame.terminal.sdk.log.EgameAgent");
			if (ctccClass != null) {
				Method onResume = ctccClass.getMethod("onResume", new Class[] {Context.class});
				onResume.invoke(ctccClass, context);
				Log.e("MobilePayer", "calling CT more");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
