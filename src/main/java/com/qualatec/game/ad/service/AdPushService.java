package com.qualatec.game.ad.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.ImageView;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.core.BitmapDisplayConfig;
import com.qualatec.android.bitmap.display.Displayer;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.ad.AdConfig;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.NoticeBean;
import com.qualatec.game.ad.bean.json.NoticeJson;
import com.qualatec.game.ad.listener.TwAdInitListener;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.game.ad.tools.SPUtils;

import java.util.Date;

/**
 * Service 定时推送广播
 *
 */
public class AdPushService extends Service {
	// 休眠 4 小时 (毫秒)
	private static final int INTERVAL = 1000 * 60 * 60 * 4;
	private final static String TAG = "AdPushService";
	private NotificationManager manager;
	private AdService mService;
	private ImageView image;
	private int notify_id = 4;
	private Handler handler = new Handler();
	private RefreshRunnable mRefreshRun;

	private String verno_getpushad="";

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtils.i(TAG, "onCreate");
		initData();
	}

	private void initData() {
		image = new ImageView(this);
		try {
			ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
			AdConfig.devid = String.valueOf(appInfo.metaData.get(AdConfig.META_TWAD_DEVID));
			AdConfig.appid = String.valueOf(appInfo.metaData.get(AdConfig.META_TWAD_APPID));
			AdConfig.cid   = String.valueOf(appInfo.metaData.get(AdConfig.META_TWAD_CID));
			AdConfig.adpid_push  = String.valueOf(appInfo.metaData.get(AdConfig.META_TWAD_PUSH_ADPID));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			AdConfig.devid = "";
			AdConfig.appid = "";
			AdConfig.cid   = "";
			AdConfig.adpid_push  = "";
		}
		try {
			manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
			mService=AdService.getInstance(getApplication());
			verno_getpushad=(String)SPUtils.get(this,AdConfig.CONFIG_NAME,AdConfig.verno_getpushad,"");

			/** 前台服务开始 **/
			Intent notificationIntent = new Intent();
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
			NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setContentTitle("").setContentText("").setTicker("").setAutoCancel(true).setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent).setAutoCancel(true);
			Notification notification = builder.build();
			startForeground(1, notification);
			/** 前台服务结束 **/

			mRefreshRun = new RefreshRunnable();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void scheduleRefresh() {
		try {
			handler.removeCallbacks(mRefreshRun);
			handler.postDelayed(mRefreshRun, 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		LogUtils.i(TAG, "onStartCommand");
		scheduleRefresh();
		return super.onStartCommand(intent, flags, startId);
	}

	/**
	 * 是否执行定时推送(每天8点到22点之间执行推送，每次间隔4小时)
	 * @return
	 */
	private boolean isPushHours(){
		boolean isGet=false;
		try {
			Date curDate=new Date();
			int h=DateUtils.getHour(curDate);
			if(h>=8&&h<=22){
				isGet=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isGet;
	}

	@Override
	public void onDestroy() {
		LogUtils.i(TAG, "onDestroy");
		stopForeground(true);
		handler.removeCallbacks(mRefreshRun);
		super.onDestroy();
	}
	/** 获取广告 */
	private void getPushNoticeAdInfo() {
		AdSdkManager.getInstance(this).checkIsTid(new TwAdInitListener() {
			@Override
			public void onResult(boolean isTid) {// tid存在
				if(isTid){
					BaseReqBean info = new BaseReqBean();
					info=ServiceUtils.fillCommonFields(AdPushService.this, info);
					info.setVerno(verno_getpushad);
					info.setAdpid(AdConfig.adpid_push);
					mService.getPushNoticeAdInfo(info, new AjaxCallBack<String>() {
						@Override
						public void onSuccess(String t) {
							NoticeJson json = ServiceUtils.jsonToBean(t, NoticeJson.class);
							if (ServiceUtils.handleSuccess(AdPushService.this, json)) {
								verno_getpushad = json.getVerno();
								SPUtils.put(AdPushService.this, AdConfig.CONFIG_NAME,
										AdConfig.verno_getpushad, json.getVerno());
								if(json.getDatalist()!=null&&json.getDatalist().size()>0){
									showNotice(json.getDatalist().get(0));
								}
							}
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
						}
					});
				}
			}
		});
	}

	/** 显示推送信息 */
	private void showNotice(final NoticeBean info) {
		LogUtils.i(TAG, "showNotice");
		String pushTidDate=info.getAdid()+DateUtils.formatDate(new Date(), "yyyyMMdd");//格式:广告ID+年月日
		boolean saveTidDate=(boolean) SPUtils.get(this,AdConfig.CONFIG_PUSH_NAME,pushTidDate,false);//推送(true:已推送，false:未推送)
		//消息通知栏
		if(!saveTidDate){
			SPUtils.put(this,AdConfig.CONFIG_PUSH_NAME,pushTidDate,true);//当天推送
			int icon=Resource.getDrawable(this,"ic_launcher");
			
			/** 通知点击广播 */
			Intent notificationIntent = new Intent();
			notificationIntent.setAction(AdConfig.ACTION_AD_CLICK);
			notificationIntent.setPackage(getPackageName());
			info.setVerno(verno_getpushad);
			info.setAdpid(AdConfig.adpid_push);
			notificationIntent.putExtra(AdConfig.EXTRA_ADCLICK_DATA, info);
			PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notificationIntent,0);
			final NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
			builder.setContentTitle(info.getTitle()).setContentText(info.getContent()).setTicker("").setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_ALL).setContentIntent(pendingIntent)
				.setSmallIcon(icon)
				.setAutoCancel(true);
			final FinalBitmap fb = FinalBitmap.create(this);
			fb.configDisplayer(new Displayer(){
				@Override
				public void loadCompletedisplay(View imageView, Bitmap bitmap,
						BitmapDisplayConfig config) {
					builder.setLargeIcon(bitmap);
					Notification notification = builder.build();
										
					manager.notify(notify_id, notification);
					notify_id++;
					fb.configDisplayer(new SimpleDisplayer());
					fb.clearMemoryCache(info.getIcon());
				}
				@Override
				public void loadFailDisplay(View imageView, Bitmap bitmap) {
					Notification notification = builder.build();
					manager.notify(notify_id, notification);
					notify_id++;
					fb.configDisplayer(new SimpleDisplayer());
					fb.clearMemoryCache(info.getIcon());
				}
			});
			fb.display(image, info.getIcon());
			
			AccessLogBean accessInfo=new AccessLogBean();
			accessInfo.setJobid(info.getAdid());
			accessInfo.setAdid(info.getAdid());
			accessInfo.setAdpid(AdConfig.adpid_push);
			accessInfo.setEventtype(AdConfig.EVENTTYPE_SHOW);
			accessInfo.setIsPost(0);
			accessInfo.setJobid(String.valueOf(SystemClock.uptimeMillis()));
			accessInfo.setLogtime(DateUtils.getSystemDate());
			accessInfo.setVerno(verno_getpushad);
			AdService.getInstance(this).saveAccessLog(accessInfo);
		}
	}
	/**
	 * 访问记录上传（统一一次上传）
	 */
	private void accessLog(){
		AdSdkManager.getInstance(this).accesslog(1);
	}
	private class RefreshRunnable implements Runnable {
		@Override
		public void run() {
			LogUtils.i(TAG, "RefreshRunnable");
			// 是否执行定时推送(每天8点到22点之间执行推送，每次间隔4小时)
			if(isPushHours()){
				getPushNoticeAdInfo();
			}
			accessLog();
			handler.postDelayed(mRefreshRun, INTERVAL);
		}
	}

}
