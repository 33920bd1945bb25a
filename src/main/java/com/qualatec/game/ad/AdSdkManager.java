package com.qualatec.game.ad;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.AccessLogReqBean;
import com.qualatec.game.ad.bean.TerminalReqBean;
import com.qualatec.game.ad.bean.json.BaseJson;
import com.qualatec.game.ad.bean.json.UploadTerminalJson;
import com.qualatec.game.ad.listener.AdInitScreenListener;
import com.qualatec.game.ad.listener.TwAdInitListener;
import com.qualatec.game.ad.listener.TwQuitGameCallback;
import com.qualatec.game.ad.service.AdPushService;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.service.ServiceUtils;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.MoblieSignTools;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.game.ad.ui.QuitGameDialog;

import java.util.List;

/**
 * The ad SDK's entry point (the payment SDK reaches it by reflection): start-up, the terminal's
 * registration with the ad server (its tid), the access log upload and the quit-game dialog.
 */
public class AdSdkManager {

	private static final String TAG = "AdSdkManager";
	private static AdSdkManager mInstance;

	private final Context mContext;
	/** Version of the screen ads in the cache (sent with gettablead, kept in prefs). */
	public String verno_gettablead;

	private AdSdkManager(Context context) {
		mContext = context;
		AdConfig.tid = (String) SPUtils.get(context, AdConfig.CONFIG_NAME, AdConfig.Config_tid, "");
		verno_gettablead = (String) SPUtils.get(context, AdConfig.CONFIG_NAME, AdConfig.verno_gettablead, "");
	}

	public static synchronized AdSdkManager getInstance(Context context) {
		if (mInstance == null)
			mInstance = new AdSdkManager(context.getApplicationContext());
		return mInstance;
	}

	/**
	 * Reads the app's TWAD_* meta-data, registers the terminal unless a tid is known, and starts
	 * the push service. The listener hears onReceiveAd once a tid is known.
	 */
	public void initAdSdk(AdInitScreenListener listener) {
		try {
			ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			AdConfig.appid = String.valueOf(appInfo.metaData.get(AdConfig.META_TWAD_APPID));
			AdConfig.devid = String.valueOf(appInfo.metaData.get(AdConfig.META_TWAD_DEVID));
			AdConfig.cid = String.valueOf(appInfo.metaData.get(AdConfig.META_TWAD_CID));
			AdConfig.adpid_push = String.valueOf(appInfo.metaData.get(AdConfig.META_TWAD_PUSH_ADPID));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if (AdConfig.tid.isEmpty())
			register(listener, null);
		else
			listener.onReceiveAd();
		mContext.startService(new Intent(mContext, AdPushService.class));
	}

	/** Answers whether the terminal has a tid, registering it first when none is known. */
	public void checkIsTid(TwAdInitListener listener) {
		if (AdConfig.tid.isEmpty())
			register(null, listener);
		else
			listener.onResult(true);
	}

	/** Posts uploadterminalinfo and keeps the tid the server gives. */
	private void register(final AdInitScreenListener initListener, final TwAdInitListener tidListener) {
		TerminalReqBean info = ServiceUtils.fillCommonFields(mContext, new TerminalReqBean());
		info.setVerno((String) SPUtils.get(mContext, AdConfig.CONFIG_NAME, AdConfig.verno_uploadterminalinfo, ""));
		try {
			info.setImei(MoblieSignTools.getMoblieImei(mContext));
		} catch (SecurityException e) {
			LogUtils.i(TAG, "no IMEI: " + e);
		}
		info.setManufacturer(Build.MANUFACTURER);
		info.setTname(Build.BRAND);
		info.setTsysname("Android");
		info.setTsysversion(Build.VERSION.RELEASE);
		info.setModelno(Build.MODEL);
		AdService.getInstance(mContext).uploadTerminalInfo(info, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				UploadTerminalJson json = ServiceUtils.jsonToBean(t, UploadTerminalJson.class);
				boolean registered = ServiceUtils.handleSuccess(mContext, json) && json.getTid() != null
						&& !json.getTid().isEmpty();
				if (registered) {
					AdConfig.tid = json.getTid();
					SPUtils.put(mContext, AdConfig.CONFIG_NAME, AdConfig.Config_tid, json.getTid());
					SPUtils.put(mContext, AdConfig.CONFIG_NAME, AdConfig.verno_uploadterminalinfo, json.getVerno());
				}
				if (initListener != null) {
					if (registered)
						initListener.onReceiveAd();
					else
						initListener.onFailedToReceiveAd(json.getResultcode(), json.getResultmsg());
				}
				if (tidListener != null)
					tidListener.onResult(registered);
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				if (initListener != null)
					initListener.onFailedToRequest(t, errorNo, strMsg);
				if (tidListener != null)
					tidListener.onResult(false);
			}
		});
	}

	/** Uploads the access log rows not yet posted (up to 20) and marks them posted. */
	public void accesslog(int type) {
		final AdService service = AdService.getInstance(mContext);
		final List<AccessLogBean> list = service.loadAccessLog();
		if (list.isEmpty())
			return;
		AccessLogReqBean bean = ServiceUtils.fillCommonFields(mContext, new AccessLogReqBean());
		bean.setRecordnum(String.valueOf(list.size()));
		bean.setDatalist(list);
		service.accesslog(bean, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				if (ServiceUtils.handleSuccess(mContext, ServiceUtils.jsonToBean(t, BaseJson.class))) {
					for (AccessLogBean log : list)
						log.setIsPost(1);
					service.updateAccessLogList(list);
				}
			}
		});
	}

	/** Shows the quit-game dialog of the ad position adpid; its buttons answer the callback. */
	public void quitGame(Activity activity, String adpid, TwQuitGameCallback callback) {
		QuitGameDialog dialog = new QuitGameDialog(activity, adpid);
		dialog.setQuitGameCallback(callback);
		dialog.show();
	}
}
