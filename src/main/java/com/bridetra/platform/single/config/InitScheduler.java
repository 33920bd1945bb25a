/*
 * Keeps one shared scheduler that decides when to show a recommended-game floating item: at once
 * on pause, or after a 20-second delay on init. onActivityStart stores the activity, item, type
 * and flag in the instance. On the init path the timer then posts MSG_CHECK to a handler built
 * around this instance. showFromItem picks one item, and showSuspendWindow shows it through
 * SuspendManager unless the isView flag in the isShow preferences is set.
 */
package com.bridetra.platform.single.config;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.bridetra.platform.single.item.DrawActivityInfo;
import com.bridetra.platform.single.item.SuspendItem;
import com.bridetra.platform.single.suspend.SuspendManager;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 加载推荐游戏或者引导页
 */
public class InitScheduler {

	private boolean showFlag;
	boolean isViewShown;

	private Timer timer;
	private InitTimerTask timerTask;
	static final int MSG_CHECK = 1;
	Activity activity;
	DrawActivityInfo item;
	String initType;
	private static InitScheduler instance = null;

	public static synchronized InitScheduler getInstance() {
		if (instance == null) {
			instance = new InitScheduler();
		}
		return instance;
	}

	private Handler handler = new InitSchedulerHandler(this);

	/**
	 * 加载推荐游戏 引导页信息
	 * 
	 * @param activity
	 * @param item
	 * @param initType
	 */
	public void showSuspendWindow(final Activity activity, SuspendItem item,
			String initType) {
		// 在显示前判断当前是否有另外一个窗口在显示

		SharedPreferences sp = this.activity.getSharedPreferences("isShow", Context.MODE_PRIVATE);
		// Preferences come from the stored activity field, not the argument, so onActivityStart
		// must have run first; when isView is already true nothing is shown.
		isViewShown = sp.getBoolean("isView", false);
		if (!isViewShown) {
			// init marks the item as type 0 and pause as type 1; any other initType shows nothing.
			if (initType.equals("init")) {
				item.setType(0);
				SuspendManager.getInstance().showItem(activity, item, showFlag);
			} else if (initType.equals("pause")) {
				item.setType(1);
				SuspendManager.getInstance().showItem(activity, item, showFlag);
			}
		}
	}

	/**
	 * 加载推荐游戏
	 * 
	 * @param activity
	 * @param item
	 * @param initType
	 */
	public void showFromItem(Activity activity, DrawActivityInfo item,
			String initType) {
		SuspendItem mSuspendItem1 = null;
		SuspendItem mSuspendItem2 = null;
		// After the loop, mSuspendItem2 holds the last entry read and mSuspendItem1 holds the
		// entry at index 1 if it is non-null. With three items the second is shown; with one item
		// that only item is shown.
		int n = item.getPages().getItems().size();
		for (int i = 0; i < n; i++) {
			mSuspendItem2 = item.getPages().getItems().get(i);
			if (mSuspendItem2 != null) {
				if (i == 0) {
					mSuspendItem2 = item.getPages().getItems()
							.get(i);
				} else if (i == 1) {
					mSuspendItem1 = item.getPages().getItems()
							.get(i);
				}
			}
		}
		if (mSuspendItem1 != null) {
			showSuspendWindow(activity, mSuspendItem1, initType);
		} else if (mSuspendItem2 != null) {
			showSuspendWindow(activity, mSuspendItem2, initType);
		}
	}

	public void onActivityStart(Activity activity, DrawActivityInfo item,
			String initType, boolean showFlag) {
		this.activity = activity;
		this.item = item;
		this.initType = initType;
		this.showFlag = showFlag;
		// An empty item list does nothing; init defers display to the timer, while any other type
		// shows at once.
		if (item.getPages().getItems().size() > 0) {
			if (initType.equals("init")) {
				startTimer();
			} else {
				showFromItem(activity, this.item, this.initType);
			}
		}
	}

	/**
	 * Cancels any pending timer first, so a repeated call restarts the 20-second delay instead of
	 * stacking tasks.
	 */
	public void startTimer() {
		if (timer != null) {
			timer.cancel();
		}
		timerTask = null;
		timer = new Timer();
		timerTask = new InitTimerTask();
		timer.schedule(timerTask, 20 * 1000);

	}

	private class InitTimerTask extends TimerTask {

		@Override
		public void run() {
			// Runs on the timer thread, so the work is handed to the handler rather than done
			// here.
			handler.sendEmptyMessage(MSG_CHECK);
		}
	}
}
