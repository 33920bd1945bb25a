/*
 * Bridges an external purchase SDK, reached only through reflection, to the app's Handler-based
 * result messages. init sets credentials from InitPayService and starts SDK initialization with a
 * proxy listener that only records completion in PaySettings. pay reads appid, appkey and paycode
 * from the JSON order into static fields and loads the SDK's result codes once. It then orders at
 * once when PaySettings says the SDK is initialized, or initializes first and lets the proxy's
 * onInitFinish place the order. onBillingFinish translates the result code into a handler message,
 * fetching a reason text from the SDK for failures.
 */
package com.qualatec.securitypay.mmpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.qualatec.common.RequestHelper;
import com.qualatec.common.Resource;
import com.qualatec.securitypay.InitPayService;
import com.qualatec.securitypay.PaySettings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class MMPayer {
	
	/**
	 * Instance used by pay and by onBillingFinish's getReason calls; replaced on each pay.
	 */
	private static Object mPurchase = null;
	private static Object mInitPurchase = null;
	/**
	 * The most recent proxy listener; pay replaces the one built by init, and the order placed
	 * inside onInitFinish reads this field when it runs.
	 */
	private static Object mListener = null;
	
    /**
     * Shared between init and pay; onInitFinish reads paycode only when the SDK calls back, so a
     * newer pay can change which code is ordered.
     */
    static String appid = null;
    static String appkey = null;
    static String paycode = null;
    
    // Result codes read from mm.purchasesdk.PurchaseCode on first use; -1 means not yet loaded
    private static int ORDER_OK = -1;
    private static int ORDER_OK_TIMEOUT = -1;
    private static int BILL_CANCEL_FAIL = -1;
    private static int BILL_NOORDER = -1;
    private static int BILL_PAYCODE_ERR = -1;
    private static int BILL_PAYCODE_NULL = -1;
    private static int BILL_INVALID_SIGN = -1;
    private static int BILL_SMS_ERR = -1;
    
	/**
	 * Returns true once the SDK's init call is issued without an exception, not when
	 * initialization finishes; the listener reports that later by setting the PaySettings flag.
	 */
	public static boolean init(final Activity activity) {
		
		try {
			Class mmclass = Class.forName("mm.purchasesdk.Purchase");
			
			Class mmPurchaseListener = Class.forName("mm.purchasesdk.OnPurchaseListener");
			mListener = Proxy.newProxyInstance(mmPurchaseListener.getClassLoader(),
					new Class[] { mmPurchaseListener }, new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method,
								Object[] args) throws Throwable {
							String methodName = method.getName();
							Class[] parameterTypes = method.getParameterTypes();
						    // The int status passed to onInitFinish is not examined, so the flag
						    // is set whatever the SDK reports.
						    if ("onInitFinish".equals(methodName) && 1 == parameterTypes.length && int.class == parameterTypes[0]) {
						    	try{
						    	PaySettings.getInstance().setMmInit(true);
						    	return 1;
						    	}catch(Exception e){
						    		e.printStackTrace();
						    	}
						    }
						    return -1;
						}
					});
			if (mmclass != null) {
				InitPayService initService = new InitPayService();
				initService.setContext(activity);
				initService.initConfig();
				appid = initService.getAppId();
				appkey = initService.getAppKey();
				
				Log.e("MM-APPID", appid);
				
				Method getInstance = mmclass.getMethod("getInstance", new Class[] {});
				Method setAppInfo = mmclass.getMethod("setAppInfo", new Class[] {

				String.class, String.class });
				
				mInitPurchase= getInstance.invoke(null);
				
				// setAppInfo runs before init on the same instance, as pay also does.
				setAppInfo.invoke(mInitPurchase, new Object[] { appid, appkey});
				Method m =  mmclass.getMethod("init", new Class[] {

				           Context.class, mmPurchaseListener });
				m.invoke(mInitPurchase, activity, mListener);
				Log.e("MobilePayer", "calling mmInit.");
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return false;
	}
	
	/**
	 * A missing appid, appkey or paycode answers 1014 before any SDK class is touched; null
	 * arguments return with no message.
	 */
	public void pay(String order, final Activity activity, final Handler handler) {
		if (order == null || activity == null || handler == null)
			return;
		try {
			JSONObject jOrder = new JSONObject(order);
			appid = jOrder.getString("appid");
			appkey = jOrder.getString("appkey");
			String mgtpaycode = jOrder.getString("paycode");
			paycode = mgtpaycode;
			System.out.println("paycode is " + paycode);
		} catch (JSONException e) {
			RequestHelper
					.sendMessage(handler, 1014,
							Resource.getString(activity, "tw_err_pay_invalidpayinfo"));
			return;
		}
		
		
		try {
			Class mmclass = Class.forName("mm.purchasesdk.Purchase");
			
			Class mmPurchaseListener = Class.forName("mm.purchasesdk.OnPurchaseListener");
			
			Class purchara = Class.forName("mm.purchasesdk.PurchaseCode");
			
			Method getInstance = mmclass.getMethod("getInstance", new Class[] {});
			Method smsOrder = mmclass.getMethod("order", new Class[] {
					
					Context.class, String.class, int.class, 
					String.class, boolean.class, mmPurchaseListener });
			
			Method setAppInfo = mmclass.getMethod("setAppInfo", new Class[] {

					String.class, String.class });
			
			Method init =  mmclass.getMethod("init", new Class[] {

			           Context.class, mmPurchaseListener });
			 Method getReason =  mmclass.getMethod("getReason", new Class[] {

					        int.class });
			 
			 
			 // Each code is read from the SDK constant once and cached in a static field, with -1
			 // meaning not yet loaded; a missing field answers 1033.
			 if(-1 == ORDER_OK)
		    	ORDER_OK = (Integer) purchara.getField("WEAK_ORDER_OK")
	    			.get(null);
		        if(-1 == ORDER_OK_TIMEOUT)
		        ORDER_OK_TIMEOUT = (Integer) purchara.getField("WEAK_ORDER_OK_TIMEOUT")
	    			.get(null);
		        if(-1 == BILL_CANCEL_FAIL)
		        BILL_CANCEL_FAIL = (Integer) purchara.getField("WEAK_BILL_CANCEL_FAIL")
					.get(null);
		        if(-1 == BILL_NOORDER)
		        BILL_NOORDER = (Integer) purchara.getField("WEAK_BILL_NOORDER")
					.get(null);
		        if(-1 == BILL_PAYCODE_ERR)
		        BILL_PAYCODE_ERR = (Integer) purchara.getField("WEAK_BILL_PAYCODE_ERR")
					.get(null);
		        if(-1 == BILL_PAYCODE_NULL)
		        BILL_PAYCODE_NULL = (Integer) purchara.getField("WEAK_BILL_PAYCODE_NULL")
					.get(null);
		        if(-1 == BILL_INVALID_SIGN)
		        BILL_INVALID_SIGN = (Integer) purchara.getField("WEAK_BILL_INVALID_SIGN")
					.get(null);
		        if(-1 == BILL_SMS_ERR)
		        BILL_SMS_ERR = (Integer) purchara.getField("WEAK_BILL_SMS_ERR")
					.get(null);
		       	// A fresh listener per pay captures this call's activity and handler, so both
		       	// billing and init callbacks report to the caller of the latest pay.
		       	mListener = Proxy.newProxyInstance(mmPurchaseListener.getClassLoader(),
					new Class[] { mmPurchaseListener }, new InvocationHandler() {
						@Override
						public Object invoke(Object proxy, Method method,
								Object[] args) throws Throwable {
							String methodName = method.getName();
							Class[] parameterTypes = method.getParameterTypes();
						    if ("onBillingFinish".equals(methodName) && 2 == parameterTypes.length
						    		&& int.class == parameterTypes[0]
						    		&& HashMap.class == parameterTypes[1]) {
						    	onBillingFinish(handler, getReason, (Integer) args[0], (HashMap) args[1]);
						        return 1;
						    }
						    // Once the SDK finishes initializing, place the pending order
						    if ("onInitFinish".equals(methodName) && 1 == parameterTypes.length && int.class == parameterTypes[0]) {
						    	try{
						    	// Orders paycode with the fixed arguments 1, "0" and true; if this
						    	// throws, 1000 is sent and the flag is left as it was.
						    	smsOrder.invoke(mPurchase, activity, paycode, 1, "0", true, mListener);
						    	PaySettings.getInstance().setMmInit(true);
						    	return 1;
						    	}catch(Exception e){
						    		e.printStackTrace();
						    		RequestHelper.sendMessage(handler, 1000, e.getMessage());
						    	}
						    }
						    return -1;
						}

					});
		      
		       mPurchase = getInstance.invoke(null);
		       
		      // Initialized means order immediately; otherwise setAppInfo and init run, and the
		      // order waits for the onInitFinish callback.
		      if(PaySettings.getInstance().isMmInit() == true){
		    	  smsOrder.invoke(mPurchase, activity, paycode, 1, "0", true, mListener);
		      }else{
		    	try{
		    		// A failure here answers 1000 and never reaches the 1033 handlers below.
		    		setAppInfo.invoke(mPurchase, new Object[] { appid, appkey });
		    		init.invoke(mPurchase, activity, mListener);
		    	}catch(Exception e){
		    		e.printStackTrace();
		    		RequestHelper.sendMessage(handler, 1000, "\ufffd\ufffd\ufffd\u6fee\ufffd\ufffd\ufffd\ufffd\u6fb6\u8fab\u89e6");
		    	}
		      }

	} catch (ClassNotFoundException e) {
		// Any other failure outside the init branch answers 1033 with the exception message.
		e.printStackTrace();
		RequestHelper.sendMessage(handler, 1033, e.getMessage());
	} catch (NoSuchMethodException e) {
		e.printStackTrace();
		RequestHelper.sendMessage(handler, 1033, e.getMessage());
	} catch (NoSuchFieldException e) {
		e.printStackTrace();
		RequestHelper.sendMessage(handler, 1033, e.getMessage());
	} catch (IllegalArgumentException e) {
		e.printStackTrace();
		RequestHelper.sendMessage(handler, 1033, e.getMessage());
	} catch (Exception e) {
		e.printStackTrace();
		RequestHelper.sendMessage(handler, 1033, e.getMessage());
	}
	}
	/**
	 * Codes equal to the loaded ok or ok-timeout constants, or to 810 or 102, count as success
	 * (0). The cancel constant gives 2000, five known failures give 1009, 1010, 1011, 1012 and
	 * 1027, and any other code gives 1000. Every failure text comes from getReason on mPurchase.
	 */
	public void onBillingFinish(Handler handler, Method getReason, int code, HashMap arg1) {
		System.out.println("code      :" + code);
		try{
	// Order matters: a code that passes the success test is never compared with the failure
	// constants.
	if ((ORDER_OK == code) 
			|| (ORDER_OK_TIMEOUT == code) 
			|| (810 == code)
			|| (102 == code)) {// 短消息支付成功
		RequestHelper.sendMessage(handler, 0, null);
	}else if (BILL_CANCEL_FAIL == code) {// 支付失败、用户取消支付）
		RequestHelper.sendMessage(handler, 2000, null);
	} else if (BILL_NOORDER == code) {
		RequestHelper.sendMessage(handler, 1009, (String) getReason.invoke(mPurchase,new Object[]{code}));
	} else if (BILL_PAYCODE_ERR == code) {
		RequestHelper.sendMessage(handler, 1010, (String) getReason.invoke(mPurchase,new Object[]{code}));
	} else if (BILL_PAYCODE_NULL == code) {
		RequestHelper.sendMessage(handler, 1011, (String) getReason.invoke(mPurchase,new Object[]{code}));
	} else if (BILL_INVALID_SIGN == code) {
		RequestHelper.sendMessage(handler, 1012, (String) getReason.invoke(mPurchase,new Object[]{code}));
	} else if (BILL_SMS_ERR == code) {
		RequestHelper.sendMessage(handler, 1027, (String) getReason.invoke(mPurchase,new Object[]{code}));
	}else{
		RequestHelper.sendMessage(handler, 1000, (String) getReason.invoke(mPurchase,new Object[]{code}));
	}
		
	}catch(Exception e){
		// A getReason failure, or any other exception here, answers 1000 with the exception
		// message instead.
		e.printStackTrace();
	RequestHelper.sendMessage(handler, 1000, e.getMessage());
		}
	}
   
}
