/*
 * Drives what the SDK shows when a game starts or pauses: a suspension window, a banner, page
 * views or recommended items, chosen from a DrawActivityInfo. gameInit takes that info from
 * SdkFacadeImpl or from the locally cached RecommendGameData. initAds then shows the suspension
 * window, resets the isShow preference flags, runs handleInit and reports stored download and
 * install counts. The singleton keeps the activity, callback and auto-show flag in static fields,
 * which getInstance overwrites whenever it gets both an activity and a callback.
 */
package com.bridetra.platform.single.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.bridetra.platform.single.callback.IDKSDKCallBack;
import com.bridetra.platform.single.init.SdkFacadeImpl;
import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.net.response.RecommendGameData;
import com.bridetra.platform.single.statistics.LifecycleManager;
import com.bridetra.platform.single.suspend.SuspendManager;
import com.bridetra.platform.single.util.DateUtil;
import com.bridetra.platform.single.util.ExitDialog;
import com.bridetra.platform.single.util.Logger;
import com.bridetra.platform.single.view.BannerView;
import com.bridetra.platform.single.view.PageView;

import java.util.HashMap;

/**
 * 悬浮窗管理
 */
public class PauseDialogManager {

	private static PauseDialogManager instance = null;
	private static boolean autoShow;
	private static IDKSDKCallBack callback;
	private Logger logger = Logger.getLogger(PauseDialogManager.class
			.getSimpleName());

	private int checkCount;
	private static Activity activity;
	private Handler handler = new PauseDialogHandler(this);

	public Handler getHandler() {
		return handler;
	}

	/**
	 * A call with a null activity or callback returns the existing instance without changing the
	 * stored values, so the earlier activity and callback stay in use.
	 */
	public static synchronized PauseDialogManager getInstance(
			Activity activity, IDKSDKCallBack callback, boolean showWindows) {

		if (null != activity && null != callback) {// 注意这两个千万不能为空
			PauseDialogManager.activity = activity;
			PauseDialogManager.callback = callback;
			PauseDialogManager.autoShow = showWindows;
		}

		if (instance == null) {
			instance = new PauseDialogManager();
		}
		return instance;
	}

	/**
	 * 根据活动信息显示横幅、页面或推荐窗口
	 * 
	 * @param context
	 * @param drawActivityInfo
	 * @param callBack
	 * @param showWindows
	 */
	private void handleInit(Activity context,
			DrawActivityInfo drawActivityInfo, IDKSDKCallBack callBack,
			boolean showWindows) {
		// Only one branch runs, checked in this order: a banner with a non-empty URL, then page
		// views, then items. Each branch also starts InitScheduler in init mode, which delays item
		// display by 20 seconds, and the callback is answered even when no branch matches.
		if (drawActivityInfo.getBanner() != null
				&& !drawActivityInfo.getBanner().getUrl().equals("")) {

			new BannerView(context, drawActivityInfo.getBanner(),
					showWindows);

			InitScheduler.getInstance().onActivityStart(context,
					drawActivityInfo, "init", showWindows);

		} else if (drawActivityInfo.getPages().getViews() != null
				&& drawActivityInfo.getPages().getViews().size() > 0) {

			ExitDialog.dialog = new PageView(context, drawActivityInfo
					.getPages().getViews(), showWindows);

			InitScheduler.getInstance().onActivityStart(context,
					drawActivityInfo, "init", showWindows);

		} else if (drawActivityInfo.getPages().getItems() != null
				&& drawActivityInfo.getPages().getItems().size() > 0) {

			InitScheduler.getInstance().onActivityStart(context,
					drawActivityInfo, "init", showWindows);

		}

		if (null != callBack) {
			callBack.onResponse("Init : success!!!");
		}
	}

	/**
	 * 重置悬浮窗显示控制的配置项
	 */
	private void resetShowPrefs() {
		// Reads from the static activity, so getInstance must already have been given one.
		SharedPreferences sp = PauseDialogManager.activity.getSharedPreferences(
				"isShow", Context.MODE_PRIVATE);
		sp.edit().putBoolean("isBanShowFinish", true).commit();
		sp.edit().putBoolean("isBannerViewShow", true).commit();
		sp.edit().putBoolean("isInsertView", false).commit();
	}

	private void reportDownloadInstall() {

		@SuppressWarnings("unchecked")
		HashMap<String, Integer> map = (HashMap<String, Integer>) DateUtil
				.load(DateUtil.counterStore, DateUtil.counterKey);

		// Each recorded count becomes that many single events, so a download_num of 3 sends three
		// download_num reports of 1. The store is cleared only when a map was loaded, after both
		// loops.
		if (map != null) {

			Integer downloadNum = map.get("download_num");
			if (null != downloadNum) {
				for (int i = downloadNum; i > 0; i--) {
					LifecycleManager.getInstance().reportEvent("download_num", "",
							"", 1);
				}
			}

			Integer installNum = map.get("install_num");
			if (null != installNum) {
				for (int i = installNum; i > 0; i--) {
					LifecycleManager.getInstance().reportEvent("install_num", "",
							"", 1);
				}
			}

			DateUtil.clear(DateUtil.counterStore, DateUtil.counterKey);
		}
	}

	/**
	 * 创建悬浮网页
	 * 
	 * @param context
	 * @param drawActivityInfo
	 * @param callBack
	 * @param showWindows
	 */
	public void onPause(Activity context, DrawActivityInfo drawActivityInfo,
			IDKSDKCallBack callBack, boolean showWindows) {
		// Page views take priority and are shown directly; items instead go to InitScheduler in
		// pause mode, which shows one without the init delay.
		if (drawActivityInfo.getPages().getViews() != null
				&& drawActivityInfo.getPages().getViews().size() > 0) {

			ExitDialog.dialog = new PageView(context, drawActivityInfo
					.getPages().getViews(), showWindows);

		} else if (drawActivityInfo.getPages().getItems() != null
				&& drawActivityInfo.getPages().getItems().size() > 0) {
			InitScheduler.getInstance().onActivityStart(context,
					drawActivityInfo, "pause", showWindows);
		}

		if (callBack != null) {
			callBack.onResponse("Pause : success!!!");
		}
	}

	/**
	 * 根据建连接口的信息加载相应的内容
	 * 
	 * @param mDrawActivityInfo
	 */
	public void initAds(DrawActivityInfo mDrawActivityInfo, boolean showFlag) {
		logger.debug("showAdsInit");

		// The suspension window appears when the facade reports ready or when the info carries at
		// least one suspend item.
		if (SdkFacadeImpl.getInstance().isReady()
				|| (mDrawActivityInfo.getSuspendItems() != null && !(mDrawActivityInfo
						.getSuspendItems().size() == 0))) {
			logger.debug("showAdsInit show suspension");
			SuspendManager.getInstance().showSuspend(activity,
					mDrawActivityInfo);
		}

		resetShowPrefs();

		handleInit(activity, mDrawActivityInfo, callback, showFlag);

		reportDownloadInstall();// 上报本地记录的下载和安装次数
	}

	public void gameInit() {
		logger.debug("gameInit");
		DrawActivityInfo drawActivityInfo = SdkFacadeImpl.getInstance()
				.getDrawActivityInfo();
		// Freshly fetched info wins over the cache, and InitManager is stopped once either source
		// supplies data.
		if (drawActivityInfo != null) {
			initAds(drawActivityInfo, autoShow);
			InitManager.getInstance().stop();
		} else {
			// 如果本地有缓存文件
			DrawActivityInfo cachedInfo = loadLocationData();
			logger.debug("gameInit getLocationFileData");
			if (cachedInfo != null) {
				initAds(cachedInfo, autoShow);
				InitManager.getInstance().stop();
			} else {// 尝试8次 还拿不到数据的话就取消这次加载
				logger.debug("gameInit getLocationFileData checkCount = "
						+ checkCount);
				// checkCount is private and only incremented here, so one instance retries
				// InitManager.init at most 8 times in its lifetime and then stops it.
				if (checkCount < 8) {
					InitManager.getInstance().init(activity, callback,
							autoShow);
					checkCount++;
				} else {
					InitManager.getInstance().stop();
				}

			}
		}
	}

	/**
	 * 加载本地保存的信息
	 */
	public DrawActivityInfo loadLocationData() {
		DrawActivityInfo drawActivityInfo = null;
		// Reads the file RecommendManager writes after a successful fetch; the cast expects that
		// file to hold a RecommendGameData.
		Object cached = DateUtil.load(DateUtil.recommendDir,
				DateUtil.recommendFileName);
		if (cached != null) {
			drawActivityInfo = ((RecommendGameData) cached)
					.getDrawActivityInfo();
		}
		return drawActivityInfo;
	}
}
