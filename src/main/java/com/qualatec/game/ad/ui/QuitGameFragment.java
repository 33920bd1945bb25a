/*
 * Shows a quit-game prompt with a rotating ad image as a support DialogFragment, where the player
 * can return to the game, quit, or act on the ad. getInstance() puts the placement id in the
 * arguments, and onCreate() reads it and configures the image loader. onCreateView() then inflates
 * and sizes the layout, shows a locally stored ad, and requests fresh ads whose reply replaces the
 * list. The ad list, current index and shown ad are shared by display, click handling and access
 * logging, and button outcomes go to an optional TwQuitGameCallback.
 */
package com.qualatec.game.ad.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

public class QuitGameFragment extends DialogFragment implements
		View.OnClickListener {

	private final static String TAG = "QuitGameFragment";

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
	 * Index in mAdList of the ad on screen; it starts at -1 so the first nextAd() lands on 0.
	 */
	private int mAdPosition = -1;
	private int mAdType = 0;
	/**
	 * The ad on screen; after nextAd() it is never null, because it falls back to a bean marked
	 * isDefault.
	 */
	private ScreenBean mAdInfo;

	private FinalBitmap fb;
	private boolean isClick = false;
	private boolean isPortrait = false;

	private AlertDialog.Builder builder;
	private AlertDialog dialog;

	private Handler handler = new Handler();

	/**
	 * The placement id travels in the arguments Bundle, which the framework restores when it
	 * recreates the fragment, so onCreate() can read it again.
	 */
	public static QuitGameFragment getInstance(String adpid) {
		QuitGameFragment dialog = new QuitGameFragment();
		Bundle bundle = new Bundle();
		bundle.putString("adpid", adpid);
		dialog.setArguments(bundle);
		return dialog;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments() is null when the fragment was not made through getInstance(), and this
		// line then throws.
		mAdpid = getArguments().getString("adpid");
		// Not cancelable, so the back key and outside taps leave it open; only the buttons close
		// it.
		this.setCancelable(false);
		initData();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	private void initData() {
		// The application context is kept for service, network and preference calls, while
		// resource lookups here use getActivity().
		mContext = getActivity().getApplicationContext();
		mService = AdService.getInstance(getActivity());
		// Images are cached under the service image path, and the default logo is shown while
		// loading and when loading fails.
		fb = FinalBitmap.create(getActivity());
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(getActivity()));
		fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(getActivity()));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The title feature must be requested before content is attached, and the transparent
		// background lets only the inflated layout show.
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		// With a null parent, the root element's own layout width and height are not applied.
		mView = inflater.inflate(Resource.getLayout_quitgame_dialog(mContext), null);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			isPortrait = true;
		} else {
			isPortrait = false;
		}
		// Views must be bound before nextAd() displays into mAdImage, and the server request runs
		// last so a stored ad appears first.
		loadView();
		loadScreenAdInfo();
		nextAd();
		getAdScreenInfo();
		return mView;
	}

	private void loadView() {
		mBackBtn = (Button) mView
				.findViewById(Resource.getId_tw_ad_quitgame_cancel_btn(getActivity()));
		mExitBtn = (Button) mView
				.findViewById(Resource.getId_tw_ad_quitgame_confirm_btn(getActivity()));
		mCloseBtn = (Button) mView
				.findViewById(Resource.getId_tw_ad_screen_close_btn(getActivity()));
		mAdImage = (ImageView) mView.findViewById(Resource.getId_tw_ad_scrren_image(getActivity()));
		mDownBtn = (Button) mView.findViewById(Resource.getId_screen_down(getActivity()));

		mBackBtn.setOnClickListener(this);
		mExitBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mAdImage.setOnClickListener(this);
		mDownBtn.setOnClickListener(this);

		int width = ViewUtil.getScreenWidth(getActivity());
		ViewUtil.getScreenHeight(getActivity());
		int adLayoutHeightSW = 0;
		int adLayoutWidthSW = 0;
		adLayoutWidthSW = width / 3 * 2;
		// Portrait uses width 2/3 and height 3/2 of that. For width 720 this
		// gives 480x720.
		if (isPortrait) {
			adLayoutHeightSW = adLayoutWidthSW / 2 * 3;
		} else {
			// Landscape bases the height on the screen width, with integer division first: width
			// 1280 gives height 852 and width 568.
			adLayoutHeightSW = width / 3 * 2;
			adLayoutWidthSW = adLayoutHeightSW / 3 * 2;
		}

		// The image's parent is a RelativeLayout and its container's parent is a LinearLayout, so
		// these casts depend on the layout file; both views get the same size.
		RelativeLayout.LayoutParams adImgPm = (RelativeLayout.LayoutParams) mAdImage.getLayoutParams();
		adImgPm.width = adLayoutWidthSW;
		adImgPm.height = adLayoutHeightSW;
		mAdImage.setLayoutParams(adImgPm);


		RelativeLayout adImgLayout = (RelativeLayout) mView.findViewById(Resource.getId(getActivity(), "tw_ad_screen_layout"));
		LinearLayout.LayoutParams adImgLayoutPm = (LinearLayout.LayoutParams) adImgLayout.getLayoutParams();
		adImgLayoutPm.width = adLayoutWidthSW;
		adImgLayoutPm.height = adLayoutHeightSW;
		adImgLayout.setLayoutParams(adImgLayoutPm);


		// Hidden until a tap on a real ad when not on wifi.
		mDownBtn.setVisibility(View.GONE);
	}

	/**
	 * With isShow true the fragment always shows through the FragmentManager. With false, a stored
	 * AlertDialog is shown directly when one exists; otherwise it falls back to the
	 * FragmentManager.
	 */
	public void show(boolean isShow, FragmentManager manager, String tag) {
		if (isShow) {
			super.show(manager, tag);
		} else {
			if(dialog == null){
				super.show(manager, tag);
			} else {
				dialog.show();
			}
		}
	}

	public void setQuitGameCallback(TwQuitGameCallback quitGameCallback) {
		this.quitGameCallback = quitGameCallback;
	}


	private void loadScreenAdInfo() {
		// Ads saved from an earlier server reply, shown until the refresh returns.
		mAdList = mService.loadScreenAdInfo();
	}

	private void nextAd() {
		try {
			// The index advances cyclically: with 3 ads, index 2 becomes 3 and wraps to 0.
			mAdPosition++;
			if (mAdPosition >= mAdList.size()) {
				mAdPosition = 0;
			}
			// With an empty list nothing is picked, so mAdInfo keeps its previous value, which is
			// null on the first call.
			if (mAdList.size() > mAdPosition) {
				mAdInfo = mAdList.get(mAdPosition);
			}
		} catch (Exception e) {
			// A null list throws above, and clearing mAdInfo here makes the default bean below
			// take over.
			e.printStackTrace();
			mAdInfo = null;
		}

		if (mAdInfo == null) {
			mAdInfo = new ScreenBean();
			mAdInfo.setDefault(true);
			// The default image path holds the logo's resource id written as a string.
			mAdInfo.setImg1_v(String.valueOf(Resource.getDrawable_tw_ad_default_logo(getActivity())));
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
					// The version is stored in memory and in shared preferences, so later requests
					// and logs send it.
					AdSdkManager.getInstance(mContext).verno_gettablead = json.getVerno();
					SPUtils.put(mContext, AdConfig.CONFIG_NAME, AdConfig.verno_gettablead, json.getVerno());
					// The reply list is saved even when null; only a non-null list replaces the
					// one on screen.
					AdService.getInstance(mContext).saveScreenAdInfo(json.getDatalist());
					if (json.getDatalist() != null) {
						// Resetting to -1 makes nextAd() start at the first ad of the new list.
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
		// Back and close both return to the game, dismissing before the callback runs.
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
			// Taps on the default image are ignored.
			if (!mAdInfo.isDefault()) {
				changeDownBtn();
			}
		} else if (v == mDownBtn) {
			clickAd();
		}
	}


	private void changeDownBtn() {
		int type = NetUtils.getNetWorkType(mContext);
		// A selected ad collapses on tap. On wifi the tap acts at once,
		// otherwise the download button is toggled visible.
		if (mAdInfo.isSelect()) {
			mAdInfo.setSelect(false);
			mDownBtn.setVisibility(View.GONE);
		} else if (type == ConnectivityManager.TYPE_WIFI) {
			clickAd();
		} else {
			// This branch only runs when isSelect() is false, so the toggle always selects the ad
			// and shows the button.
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
			// AdUtils chooses from the three URLs: 0 downloads, 1 opens the browser and logs it, 2
			// opens an app, and other values do nothing.
			int action = AdUtils.getAdClickAction(mContext, mAdInfo.getUrl(), mAdInfo.getOpenappurl(), mAdInfo.getDownappurl());
			if(action == 0){
				downAdInfo(mAdInfo);
			} else if(action == 1){
				// The browser is opened from the activity, while the app launch and download use
				// the application context.
				AdUtils.openBrowser(getActivity(),mAdInfo.getUrl());
				saveAccessLog(AdConfig.EVENTTYPE_BROWSER);
			} else if(action == 2){
				AdUtils.openApp(mContext,mAdInfo.getOpenappurl());
			}
		}
	}


	private void downAdInfo(ScreenBean info) {
		if(info != null){
			String downUrl = info.getDownappurl();
			// A null or empty download URL does nothing and logs nothing.
			if(downUrl != null && !"".equals(downUrl)){
				saveAccessLog(AdConfig.EVENTTYPE_DOWN);
				String dir = PathConfig.getServiceDownPath();
				// The file name is the text after the last '/', so "files/game.apk" gives
				// "game.apk"; without a '/' the whole URL is used.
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
		// The job id is the current time in milliseconds, so events in the same millisecond share
		// it.
		alb.setJobid(String.valueOf(System.currentTimeMillis()));
		alb.setLogtime(DateUtils.getSystemDate());
		alb.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);

		AdService.getInstance(mContext).saveAccessLog(alb);
	}
}
