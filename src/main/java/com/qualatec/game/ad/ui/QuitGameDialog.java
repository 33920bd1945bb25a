/*
 * Shows a modal quit-game prompt with a rotating ad image, where the player can return to the
 * game, quit, or act on the ad. The constructor runs a fixed sequence: set up the image loader,
 * inflate and size the layout, show an ad from the locally stored list, then ask the server for
 * fresh ads. The server reply replaces the list and redraws from its first entry. The ad list,
 * current index and shown ad are shared state read by click handling and access logging, and
 * button outcomes go to an optional TwQuitGameCallback set after construction.
 */
package com.qualatec.game.ad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.ad.AdConfig;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.PathConfig;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.bean.json.ScreenAdJson;
import com.qualatec.game.ad.listener.TwQuitGameCallback;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.service.ServiceUtils;
import com.qualatec.game.ad.tools.AdUtils;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.NetUtils;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.game.ad.tools.ViewUtil;

import java.util.List;

public class QuitGameDialog extends Dialog implements View.OnClickListener {

	private final static String TAG = QuitGameDialog.class.getSimpleName();

	private Context mContext;
	private View mView;

	private Button mBackBtn;
	private Button mExitBtn;
	private Button mCloseBtn;

	private ImageView mAdImage;
	private Button mDownBtn;
	private AdService mService;
	private TwQuitGameCallback quitGameCallback;

	private List<ScreenBean> mAdList;
	private String mAdpid;
	/**
	 * Index in mAdList of the ad on screen; it starts at -1 so the first nextAd() increments it to
	 * 0.
	 */
	private int mAdPosition = -1;
	private int mAdType = 0;
	/**
	 * The ad currently displayed; after nextAd() it is never null, because it falls back to a bean
	 * marked isDefault.
	 */
	private ScreenBean mAdInfo;

	private FinalBitmap fb;
	private boolean isClick = false;
	private boolean isPortrait = false;


	public QuitGameDialog(Context context, String adpid) {
		super(context, Resource.getStyle_tw_ad_BaseDialog(context));
		mContext = context;
		mAdpid = adpid;
		// Orientation is read once here and decides the proportions of the ad box in loadView().
		if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPortrait = true;
		} else {
			isPortrait = false;
		}
		// Order matters: fb must exist and the views must be bound before nextAd() displays into
		// mAdImage, and the network refresh runs last so a stored ad shows at once.
		initData();
		loadView();
		loadScreenAdInfo();
		nextAd();
		getAdScreenInfo();
	}

	private void initData() {
		mService = AdService.getInstance(mContext);
		// Images are cached under the service image path, and the default logo is shown while
		// loading and when loading fails.
		fb = FinalBitmap.create(mContext);
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(mContext));
		fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(mContext));
	}

	private void loadView() {

		mView = LayoutInflater.from(mContext).inflate(Resource.getLayout_quitgame_dialog(mContext), null);

		mBackBtn = (Button) mView.findViewById(Resource.getId_tw_ad_quitgame_cancel_btn(mContext));
		mExitBtn = (Button) mView.findViewById(Resource.getId_tw_ad_quitgame_confirm_btn(mContext));
		mCloseBtn = (Button) mView.findViewById(Resource.getId_tw_ad_screen_close_btn(mContext));
		mAdImage = (ImageView) mView.findViewById(Resource.getId_tw_ad_scrren_image(mContext));
		mDownBtn = (Button) mView.findViewById(Resource.getId_screen_down(mContext));

		mBackBtn.setOnClickListener(this);
		mExitBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mAdImage.setOnClickListener(this);
		mDownBtn.setOnClickListener(this);

		// The context is cast to Activity, so building this dialog with any other Context throws
		// ClassCastException.
		int width = ViewUtil.getScreenWidth((Activity) mContext);
		ViewUtil.getScreenHeight((Activity) mContext);
		int adLayoutHeightSW = 0;
		int adLayoutWidthSW = 0;
		// Integer division runs before multiplying. Portrait with width 720 gives 480 wide and
		// 480/2*3 = 720 high; landscape with width 1280 gives height 1280/3*2 = 852 and width
		// 852/3*2 = 568.
		adLayoutWidthSW = width / 3 * 2;
		if (isPortrait) {
			adLayoutHeightSW = adLayoutWidthSW / 2 * 3;
		} else {
			adLayoutHeightSW = width / 3 * 2;
			adLayoutWidthSW = adLayoutHeightSW / 3 * 2;
		}

		// The image's parent is a RelativeLayout and its container's parent is a LinearLayout, so
		// these casts depend on the layout file; both views get the same size.
		RelativeLayout.LayoutParams adImgPm = (RelativeLayout.LayoutParams) mAdImage.getLayoutParams();
		adImgPm.width = adLayoutWidthSW;
		adImgPm.height = adLayoutHeightSW;
		mAdImage.setLayoutParams(adImgPm);


		RelativeLayout adImgLayout = (RelativeLayout) mView.findViewById(Resource.getId(mContext, "tw_ad_screen_layout"));
		LinearLayout.LayoutParams adImgLayoutPm = (LinearLayout.LayoutParams) adImgLayout.getLayoutParams();
		adImgLayoutPm.width = adLayoutWidthSW;
		adImgLayoutPm.height = adLayoutHeightSW;
		adImgLayout.setLayoutParams(adImgLayoutPm);


		// The download button starts hidden and only appears after a tap on a real ad when not on
		// wifi.
		mDownBtn.setVisibility(View.GONE);
		setContentView(mView);
		// Not cancelable, so the back key leaves it open; only the buttons close it and fire the
		// callback.
		setCancelable(false);
	}


	public void setQuitGameCallback(TwQuitGameCallback quitGameCallback) {
		this.quitGameCallback = quitGameCallback;
	}


	private void loadScreenAdInfo() {
		// Ads stored from an earlier server reply, shown until the refresh in getAdScreenInfo()
		// returns.
		mAdList = mService.loadScreenAdInfo();
	}

	private void nextAd() {
		try {
			// The index advances cyclically: with 3 ads, index 2 becomes 3 and wraps to 0.
			mAdPosition++;
			if (mAdPosition >= mAdList.size()) {
				mAdPosition = 0;
			}
			// With an empty list the index is 0 and nothing is picked, so mAdInfo keeps its
			// previous value, which is null on the first call.
			if (mAdList.size() > mAdPosition) {
				mAdInfo = mAdList.get(mAdPosition);
			}
		} catch (Exception e) {
			e.printStackTrace();
			mAdInfo = null;
		}

		if (mAdInfo == null) {
			mAdInfo = new ScreenBean();
			mAdInfo.setDefault(true);
			// The default image path holds the logo's resource id written as a string.
			mAdInfo.setImg1_v(String.valueOf(Resource.getDrawable_tw_ad_default_logo(mContext)));
		}
		showAdInfo(mAdInfo);
	}

	private void showAdInfo(ScreenBean info) {
		if (info != null) {

			// Only real ads log a show event, so each nextAd() on a server ad records one,
			// including the redraw after a refresh.
			if (!info.isDefault()) {
				saveAccessLog(AdConfig.EVENTTYPE_SHOW);
			}
			fb.display(mAdImage, info.getImg1_v());

		}
	}


	private void getAdScreenInfo() {
		BaseReqBean info = new BaseReqBean();
		info = ServiceUtils.fillCommonFields(mContext, info);
		info.setAdpid(mAdpid);
		info.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
		mService.getAdScreenInfo(info, new AjaxCallBack<String>() {
			@Override
			public void onSuccess(String t) {
				ScreenAdJson json = ServiceUtils.jsonToBean(t, ScreenAdJson.class);
				if (ServiceUtils.handleSuccess(mContext, json)) {
					// The new version is kept in memory and in shared preferences, so later
					// requests and access logs carry it.
					AdSdkManager.getInstance(mContext).verno_gettablead = json.getVerno();
					SPUtils.put(mContext, AdConfig.CONFIG_NAME, AdConfig.verno_gettablead, json.getVerno());

					// The reply list is saved even when null; only a non-null list replaces the
					// one on screen.
					AdService.getInstance(mContext).saveScreenAdInfo(json.getDatalist());
					if (json.getDatalist() != null) {
						// Resetting to -1 makes nextAd() show the first ad of the new list.
						mAdPosition = -1;
						mAdList = json.getDatalist();
						nextAd();
					}
				}
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Back and close both return to the game; the dialog is dismissed before the callback
		// runs.
		if (v == mBackBtn || v == mCloseBtn) {
			dismiss();
			if (quitGameCallback != null) {
				quitGameCallback.returnGame();
			}
		} else if (v == mExitBtn) {
			dismiss();
			if (quitGameCallback != null) {
				quitGameCallback.quitGame();
			}
		} else if (v == mAdImage) {
			// Taps on the default image do nothing.
			if (!mAdInfo.isDefault()) {
				changeDownBtn();
			}
		} else if (v == mDownBtn) {
			clickAd();
		}
	}


	/**
	 * A second tap on a selected ad hides the download button. On wifi the
	 * first tap acts on the ad at once. Otherwise the button is shown so the user has to confirm.
	 */
	private void changeDownBtn() {
		int type = NetUtils.getNetWorkType(mContext);
		if (mAdInfo.isSelect()) {
			mAdInfo.setSelect(false);
			mDownBtn.setVisibility(View.GONE);
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			clickAd();
		} else {
			// In this branch isSelect() is already false, so the toggle always selects the ad and
			// shows the button.
			if (mAdInfo.isSelect()) {
				mAdInfo.setSelect(false);
			} else {
				mAdInfo.setSelect(true);
			}
			if (mAdInfo.isSelect()) {
				mDownBtn.setVisibility(View.VISIBLE);
			} else {
				mDownBtn.setVisibility(View.GONE);
			}
		}
	}


	private void clickAd() {
		if (!mAdInfo.isDefault()) {
			// AdUtils picks an action from the ad's three URLs: 0 downloads, 1 opens the browser
			// and logs that event, 2 opens an app, and any other value does nothing.
			int action = AdUtils.getAdClickAction(mContext, mAdInfo.getUrl(), mAdInfo.getOpenappurl(), mAdInfo.getDownappurl());
			if(action == 0){
				downAdInfo(mAdInfo);
			} else if(action == 1){
				AdUtils.openBrowser(mContext,mAdInfo.getUrl());
				saveAccessLog(AdConfig.EVENTTYPE_BROWSER);
			} else if(action == 2){
				AdUtils.openApp(mContext,mAdInfo.getOpenappurl());
			}
		}
	}


	private void downAdInfo(ScreenBean info) {
		if(info != null){
			String downUrl = info.getDownappurl();
			// A null or empty URL is skipped without logging.
			if(downUrl != null && !"".equals(downUrl)){
				saveAccessLog(AdConfig.EVENTTYPE_DOWN);
				String dir = PathConfig.getServiceDownPath();
				// The file name is the text after the last '/', so "files/game.apk" gives
				// "game.apk"; a URL with no '/' is used whole, since lastIndexOf returns -1.
				String saveName = downUrl.substring(downUrl.lastIndexOf("/") + 1, downUrl.length());
				DownFileTool.downFile(mContext,info.getDownappurl(),dir,saveName);
			}
		}
	}

	private void saveAccessLog(String type) {
		AccessLogBean alb = new AccessLogBean();
		// This reads mAdInfo, so it must only run after nextAd() has set an ad.
		alb.setAdid(mAdInfo.getAdid());
		alb.setAdpid(mAdpid);
		alb.setEventtype(type);
		alb.setIsPost(0);
		// The job id is the current time in milliseconds, so two events in the same millisecond
		// share it.
		alb.setJobid(String.valueOf(System.currentTimeMillis()));
		alb.setLogtime(DateUtils.getSystemDate());
		alb.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
		AdService.getInstance(mContext).saveAccessLog(alb);
	}
}
