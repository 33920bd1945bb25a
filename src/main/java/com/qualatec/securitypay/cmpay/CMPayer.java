/*
 * Bridges the app to a game billing SDK. The static helpers reach the SDK's GameInterface class by
 * reflection, so a missing class or method ends in a caught exception rather than a crash, while
 * pay calls the SDK directly. An instance keeps the Activity and Handler of its latest pay call.
 * The shared payCallback reports each billing result to that Handler as a message code: 0 for
 * success, 1000 for failure and 2000 for cancel. Since pay returns nothing, results reach callers
 * only through these Handler messages.
 */
package com.qualatec.securitypay.cmpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;

import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;
import com.qualatec.securitypay.IExitCallback;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import org.json.JSONException;
import org.json.JSONObject;

public class CMPayer {

	private final static String TAG = "CMPayer";

	/**
	 * Both fields are overwritten by each pay call, so a late result from an earlier billing goes
	 * to whichever Handler was stored last.
	 */
	Activity activity;
	Handler callHandler;
	
	final GameInterface.IPayCallback payCallback = new GameInterface.IPayCallback() {
		@Override
		public void onResult(int resultCode, String billingIndex, Object obj) {
			String result = "";
			// Maps the SDK code to a message: 1 sends 0 with no payload, 2 sends 1000 with the
			// text, and any other code sends 2000; e.g. resultCode 3 counts as a cancel.
			switch (resultCode) {
			case 1:	// 计费成功
				result = "购买道具：[" + billingIndex + "] 成功！";
				RequestHelper.sendMessage(callHandler, 0, null);
				break;
			case 2:	// 计费失败
				result = "购买道具：[" + billingIndex + "] 失败！";
				RequestHelper.sendMessage(callHandler, 1000, result);
				break;
			default:
				result = "购买道具：[" + billingIndex + "] 取消！";
				RequestHelper.sendMessage(callHandler, 2000, null);
				break;
			}
		}
	};
	
	public static boolean init(Activity context) {
		try{
			Class<?> gameInterface = Class.forName("cn.cmgame.billing.api.GameInterface");
			Class<?> listener = Class.forName("cn.cmgame.billing.api.GameInterface$ILoginCallback");
			if(gameInterface != null) { 
				Proxy.newProxyInstance(listener.getClassLoader(), new Class[]{listener}, 
				new InvocationHandler() {
					@Override
					public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
						return -1;
					}	
				});

				// Looked up with six parameters, the last being the login listener type; passing
				// null for it matches that signature, and any lookup or call failure returns
				// false.
				Method m = gameInterface.getMethod("initializeApp", Activity.class, String.class, String.class, String.class, String.class, listener);
				m.invoke(gameInterface, context, null, "拓维信息系统股份有限公司", "4008932088", null, null);

				Log.e("MobilePayer", "calling GameIterface.initializeApp.");
			}
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	public static boolean isCmccMusicEnabled() {
		try{
			Class<?> gameInterface = Class.forName("cn.cmgame.billing.api.GameInterface");

			if(gameInterface != null) {
				Method m = gameInterface.getMethod("isMusicEnabled");
				// Unboxes the SDK's Boolean result; a missing SDK or method falls through to
				// false.
				return (Boolean)m.invoke(gameInterface);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
		return false;
	}


	public static void cmccViewMoreGames(Context context) {
		try{
			Class<?> gameInterface = Class.forName("cn.cmgame.billing.api.GameInterface");

			if(gameInterface != null) {
				Method m = gameInterface.getMethod("viewMoreGames", Context.class);
				m.invoke(gameInterface, context);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public static boolean cmccExit(Activity context) {
		try{
			Class<?> gameInterface = Class.forName("cn.cmgame.billing.api.GameInterface");
			// Unlike init, this overload looks up initializeApp with a single Activity parameter
			// and runs it before exit; on any failure the Activity is finished directly.
			Method initializeApp = gameInterface.getMethod("initializeApp", Activity.class);
			initializeApp.invoke(gameInterface, context);
			//注册SDK
			Method m = gameInterface.getMethod("exit", Context.class);
			m.invoke(gameInterface, context);
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			context.finish();
			return false;
		}
	}

	public static boolean cmccExit(Activity context, final IExitCallback callback) {
		try{
			Class<?> gameInterface = Class.forName("cn.cmgame.billing.api.GameInterface");
			Class<?> gameExit = Class.forName("cn.cmgame.billing.api.GameInterface$GameExitCallback");
			Method initializeApp = gameInterface.getMethod("initializeApp", Activity.class);
			initializeApp.invoke(gameInterface, context);
			//注册SDK

			Method m = gameInterface.getMethod("exit", Context.class, gameExit);
			// The proxy stands in for the SDK's exit-callback interface: only the no-argument
			// onConfirmExit and onCancelExit are forwarded to the caller's callback, and any other
			// method returns -1.
			Object listener = Proxy.newProxyInstance(gameExit.getClassLoader(), new Class[] { gameExit },
					new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method,
								Object[] args) throws Throwable {
							String name = method.getName();
							Class[] types = method.getParameterTypes();
							if ("onConfirmExit".equals(name) && types.length == 0) {
								callback.onConfirmExit();
								return 1;
							}
							if ("onCancelExit".equals(name) && types.length == 0) {
								callback.onCancelExit();
								return 1;
							}
							return -1;
						}
					}
			);
			m.invoke(gameInterface, context, listener);
			return true;
		} catch(Exception e) {
			e.printStackTrace();
        	return false;
		}
	}
	
	public void pay(String order, Activity activity, Handler callback) {
		// Any null argument makes pay return silently, with no Handler message sent.
		if(null == order || null == activity || null == callback)
			return;
		
		this.activity = activity;
		this.callHandler = callback;
		
		JSONObject jOrder;
		String cmccCode;
		String isRepeat;
		try {
			jOrder = new JSONObject(order);
			cmccCode = jOrder.getString("cmccCode");
			isRepeat = jOrder.getString("isRepeat");
		} catch (JSONException e) {
			// A missing cmccCode or isRepeat key sends 1014 with a localized error and stops
			// before any billing.
			RequestHelper.sendMessage(callback, 1014, Resource.getString(activity, "tw_err_pay_invalidpayinfo"));	//"计费信息错误。"
			return;
		}
		
		try {
			// 判断是否为硬计费点
			boolean needCheck = true;
			// Only the exact text false marks a one-time item: if it is already activated, success
			// (0) is sent at once without billing, otherwise billing runs with needCheck false;
			// any other value bills with needCheck true.
			if("false".equals(isRepeat)) {	// 硬计费点
				if(GameInterface.getActivateFlag(cmccCode)) {
					String result = "重复购买道具：[" + cmccCode + "]";
					Log.d(TAG, result);
					RequestHelper.sendMessage(callHandler, 0, null);
					return;
				}
				else {
					Log.d(TAG, "硬计费点：" + cmccCode);
				}
				needCheck = false;
			}
			Log.d("CMPayer.pay", "cmccCode: " + cmccCode);
			GameInterface.doBilling(activity, true, needCheck, cmccCode, null, payCallback);
		} catch (Exception e) {
			e.printStackTrace();
			// Exceptions from the SDK become a 1000 message carrying the cause and message text.
			RequestHelper.sendMessage(callback, 1000, "调用移动游戏基地SDK异常, cause:" + e.getCause() + " message:" + e.getMessage());
		}
	}

}
