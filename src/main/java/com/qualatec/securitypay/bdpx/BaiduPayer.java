package com.qualatec.securitypay.bdpx;

import android.app.Activity;
import android.content.Context;

import com.bridetra.platform.single.DKPlatformSettings;
import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.init.SdkInitManager;
import com.qualatec.securitypay.IExitCallback;

/**
 * Static helpers around the SdkInitManager singleton; every method goes through
 * SdkInitManager.getInstance(), so no instance of this class is needed.
 */
public class BaiduPayer {
	
	 private static Activity context ;

	/**
	 * Always returns true; both SDK calls report their outcome only through callbacks, which are
	 * left empty here.
	 */
	static public boolean  init(Activity context)
	{
		/**
		 * 其他参数位置的null可用来扩展使用，如支持传入元宝值.根据目前开发者中心上的客户端参数配置，
		 * 这里的游戏名称和游戏类别的意义也做了相应的扩展，数字参数1：表示单机游戏；0表示网络游戏。
		 */
		SdkInitManager.getInstance().initSDK(context,  // Activity 上下文
									  true, // 启用百度移动统计
							   DKPlatformSettings.SdkMode.SDK_BASIC,  // 正式登录版
									  null,								       // 版本号
									  null,										// 渠道信息
									  new IDKSDKCallBack() {

											@Override
												public void onResponse( String result) {
													// 初始化回调结果参数说明 
													// ERRCODE:  0:成功  1:失败 
													// stype:  1:单机    2:网游
												}	
										}) ;

											// Called after SdkInitManager init with the same Activity.
											SdkInitManager.getInstance().init(context, // Activity 上下文
																		    new IDKSDKCallBack() {
																				@Override
																				public void onResponse(
																						String result) {
																							// 成功表示初始化成功状态，失败代表初始化失败状体。
																						}
													} ) ;


		return true;
	}
	
	/**
	 * Always returns true right after starting the exit flow; the real outcome arrives later in
	 * the callback.
	 */
	static public boolean  baiduExit(Activity context,IExitCallback callback)
	{
		// Kept in a static field, so the Activity stays referenced after this call returns.
		BaiduPayer.context = context ;
		 // 游戏退出方法的调用实例	 

		SdkInitManager.getInstance().exit(context, // Activity 上下文
									 new IDKSDKCallBack() {
											@Override
											public void onResponse(
													String result) {
												// Runs on any SDK response, whatever result
												// holds, and the process is killed right after, so
												// onConfirmExit must finish its work synchronously.
												callback.onConfirmExit();
												
												android.os.Process.killProcess(android.os.Process.myPid());
											}
									}) ;
		 return  true;
	}
	
	static public void stopSuspenstionService( Activity activity )
	{
		SdkInitManager.getInstance().clearSuspendWindows(activity)  ; // 关闭服务
	}
	
	/**
	 * The Context is cast to Activity for bdgamePause, so a non-Activity Context throws
	 * ClassCastException before statistics are paused.
	 */
	static public void onPause(Context context)
	{
		// 百度游戏暂停
		SdkInitManager.getInstance().pause((Activity) context	, new IDKSDKCallBack() {
			@Override
			public void onResponse(String result) {
				// 暂停时需处理的动作

			}
		});
		
		// 百度移动统计暂停
		SdkInitManager.getInstance().onPause(context);
	}
	
	/**
	 * Only statistics are resumed; there is no game-resume call to pair with bdgamePause.
	 */
	static public void onResume(Context context)
	{
     // 百度移动统计继续
		SdkInitManager.getInstance().onResume(context);
	}

}
