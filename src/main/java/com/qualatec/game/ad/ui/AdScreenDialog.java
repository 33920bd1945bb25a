/*
 * Shows a non-cancelable dialog whose auto-scrolling pager pages through screen ads. The
 * constructor first builds the service, image loader and adapter, then the layout, then fills
 * pages from cached ads or a placeholder. Last, it starts an async fetch that can replace the
 * list. mAdList, mPageViews and mPageAdapter are shared, and initPageViewData rebuilds every page
 * view from mAdList. Tapping an image or button leads to a download, browser or app action and
 * writes an access log. A listener set with setListener gets fetch results only if it is set
 * before the async reply arrives.
 */
package com.qualatec.game.ad.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.ad.AdConfig;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.ErrorCode;
import com.qualatec.game.ad.PathConfig;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.bean.json.ScreenAdJson;
import com.qualatec.game.ad.listener.AdScreenListener;
import com.qualatec.game.ad.listener.TwAdInitListener;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.service.ServiceUtils;
import com.qualatec.game.ad.tools.AdUtils;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.NetUtils;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.game.ad.tools.ViewUtil;
import com.qualatec.game.ad.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class AdScreenDialog extends Dialog implements View.OnClickListener {
	private static final String TAG="AdScreenDialog";
	private View mView;
	private Button mCloseBtn;
	private Context mContext;
	private String mAdpid;
	private AdService mService;
	private FinalBitmap fb;
	private List<ScreenBean> mAdList;	
	private List<View> mPageViews;
	private boolean isPortrait=false;
	private AutoScrollViewPager mViewPager;
	private ViewPagerAdapter mPageAdapter;
	private AdScreenListener listener;
	
	public AdScreenDialog(Context context,String adpid) {
		super(context,Resource.getStyle_tw_ad_BaseDialog(context));
		this.mContext=context;
		this.mAdpid=adpid;
		if(mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			isPortrait=true;
		}else{
			isPortrait=false;
		}
		// Order matters: initData creates mPageAdapter before loadView attaches it, and mPageViews
		// before loadScreenAdInfo fills it.
		initData();
		loadView();
		loadScreenAdInfo();
		getAdScreenInfo();
	}
	
	private void initData(){
		mService=AdService.getInstance(mContext);
		fb=FinalBitmap.create(mContext);
		fb.configDisplayer(new SimpleDisplayer());
		fb.configDiskCachePath(PathConfig.getServiceImagePath());
		mPageViews=new ArrayList<View>();
		mPageAdapter=new ViewPagerAdapter();
	}
	
	private void loadView(){
		mView=LayoutInflater.from(mContext).inflate(
				Resource.getLayout_screen_dialog(mContext), null);
		mCloseBtn=(Button) mView.findViewById(Resource.getId_tw_ad_screen_close_btn(mContext));	
		mCloseBtn.setOnClickListener(this);	
		mViewPager=(AutoScrollViewPager) mView.findViewById(Resource.getId_tw_ad_scrren_viewpager(mContext));
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setInterval(2000L);
		mViewPager.startAutoScroll();
		
		// The cast requires the context to be an Activity. Sizes use integer division first:
		// portrait width 1080 gives 810 x 1215, and landscape width 1920 gives height 1440 and
		// width 960.
		int width=ViewUtil.getScreenWidth((Activity)mContext);
		int imageWidth=0;
		int imageHeight=0;
		if(isPortrait){
			imageWidth=width/4*3;
			imageHeight=imageWidth/2*3;
		}else{
			imageHeight=width/4*3;
			imageWidth=imageHeight/3*2;			
		}		
		
		LogUtils.i(TAG, isPortrait+"WIDTH:"+imageHeight+","+imageWidth );
		// This cast assumes the pager's parent in the layout is a LinearLayout.
		LinearLayout.LayoutParams linearParams=(LinearLayout.LayoutParams) mViewPager.getLayoutParams();
		linearParams.width = imageWidth;
		linearParams.height = imageHeight;
		mViewPager.setLayoutParams(linearParams);
		
		setContentView(mView);
		setCancelable(false);
	}
	
	
	private void loadScreenAdInfo() {
		mAdList = mService.loadScreenAdInfo();	
		if (mAdList == null) {
			mAdList = new ArrayList<ScreenBean>();
		}
		// With no cached ads, a single placeholder bean carries the launcher icon ID as its image
		// and is marked default, so the pager is never empty and the click handlers ignore it.
		if (mAdList.size() == 0) {
			ScreenBean info = new ScreenBean();
			info.setImg1_v(String.valueOf(Resource
					.getDrawable_ic_launcher(mContext)));
			info.setAdid("0");
			info.setDefault(true);
			mAdList.add(info);
		}
		initPageViewData();
	}

	private void getAdScreenInfo() {
		AdSdkManager mTwAdSdk = AdSdkManager.getInstance(mContext);
		mTwAdSdk.checkIsTid(new TwAdInitListener() {
			@Override
			public void onResult(boolean isTid) {

				// When checkIsTid reports false, no request is sent and the listener gets error
				// code "-1000".
				if (isTid) {
					BaseReqBean info = new BaseReqBean();
					info = ServiceUtils.fillCommonFields(mContext, info);
					info.setAdpid(mAdpid);
					info.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
					mService.getAdScreenInfo(info,
							new AjaxCallBack<String>() {
								@Override
						public void onSuccess(String t) {

									ScreenAdJson adJson = ServiceUtils
											.jsonToBean(t,
													ScreenAdJson.class);
									if (ServiceUtils.handleSuccess(mContext,
											adJson)) {
										if(listener!=null){
											listener.onReceiveAd();
										}										
										// The version returned by the server is kept both in
										// memory and in SharedPreferences so the next request
										// sends it.
										AdSdkManager
												.getInstance(mContext).verno_gettablead = adJson
												.getVerno();
										SPUtils.put(mContext, AdConfig.CONFIG_NAME,
												AdConfig.verno_gettablead,
												adJson.getVerno());
										AdService.getInstance(mContext)
												.saveScreenAdInfo(
														adJson.getDatalist());
										// An empty or null data list keeps the current pages
										// (cached or placeholder) instead of clearing the pager.
										if (adJson.getDatalist() != null
												&& adJson.getDatalist().size() > 0) {
											mAdList = adJson.getDatalist();
											initPageViewData();
										}
									} else {
										if(listener!=null){
											listener.onFailedToReceiveAd(adJson.getResultcode(), adJson.getResultmsg());
										}
									}
								}

								@Override
						public void onFailure(Throwable t, int errorNo,
										String strMsg) {
									if(listener!=null){
										listener.onFailedToRequest(t, errorNo, strMsg);
									}
								}
							});
				} else {
					if(listener!=null){
						listener.onFailedToReceiveAd("-1000", ErrorCode.getErrorMsg(mContext, "-1000"));
					}
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v==mCloseBtn){
			dismiss();
		}
	}
	
	private void initPageViewData(){		
		// All page views are rebuilt, and each download button's visibility is restored from the
		// bean's isSelect flag.
		mPageViews.clear();
		 for(int i=0;i<mAdList.size();i++){
			 ScreenBean adInfo=mAdList.get(i);
			 View view=LayoutInflater.from(mContext).inflate(
	                    Resource.getLayout_tw_ad_screen_item_layout(mContext), null);
			 Button downBtn=(Button) view.findViewById(Resource.getId_screen_down(mContext));
			 ImageView adImage=(ImageView) view.findViewById(Resource.getId_tw_ad_scrren_image(mContext));
			 downBtn.setOnClickListener(new DownBtnClick(adInfo));
			 adImage.setOnClickListener(new AdImageClick(adInfo,downBtn));
			 if(adInfo.isSelect()){
				 downBtn.setVisibility(Button.VISIBLE);
			 }else{
				 downBtn.setVisibility(Button.GONE);
			 }			
			 fb.display(adImage, adInfo.getImg1_v());
		 		mPageViews.add(view);
		 }
		 mPageAdapter.notifyDataSetChanged();
	}
	
	private class ViewPagerAdapter extends PagerAdapter{

		@Override
		public int getCount() {
			return mPageViews.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
		
		@Override
		public int getItemPosition(Object object) {
			// Returning POSITION_NONE makes notifyDataSetChanged drop and re-instantiate every
			// page, so rebuilt views replace the old ones.
			return POSITION_NONE;
		}
		
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View)object);
		}

		/**
		 * 载入界面
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// The prebuilt view is both added and returned as the key, which is why
			// isViewFromObject compares identity.
			container.addView(mPageViews.get(position));
			return mPageViews.get(position);
		}
		
	}
	

	
	private class DownBtnClick implements View.OnClickListener{
		
		private ScreenBean info;
		
		
		
		public DownBtnClick(ScreenBean info) {
			super();
			this.info = info;
		}



		@Override
		public void onClick(View v) {
			if(!info.isDefault()){
				// Action 0 downloads, 1 opens the URL in a browser and logs it, and 2 opens the
				// app. Any other value does nothing. Placeholder beans are skipped.
				int action=AdUtils.getAdClickAction(mContext, info.getUrl(), info.getOpenappurl(), info.getDownappurl());
				if (action == 0) {
					downAdInfo(info);
				} else if (action == 1) {
					AdUtils.openBrowser(mContext, info.getUrl());
					saveAccessLog(AdConfig.EVENTTYPE_BROWSER, info);
				} else if (action == 2) {
					AdUtils.openApp(mContext, info.getOpenappurl());
				}
			}			
		}	
		
	}
	private class AdImageClick implements View.OnClickListener{
		
		private ScreenBean info;
		private Button downBtn;
		
		
		
		public AdImageClick(ScreenBean info,Button btn) {
			super();
			this.info = info;
			this.downBtn=btn;
		}



		@Override
		public void onClick(View v) {
			if(!info.isDefault()){
				int type=NetUtils.getNetWorkType(mContext);
				// A tap on a selected ad hides its button. On Wi-Fi, an unselected ad starts the
				// download action directly without being selected. Otherwise the ad becomes
				// selected and its button shows; since isSelect is false here, the toggle always
				// sets it true.
				if(info.isSelect()){
					info.setSelect(false);
					downBtn.setVisibility(Button.GONE);
				}else{
					if(type==ConnectivityManager.TYPE_WIFI){ //当前网络wifi，自动下载
						downBtn.performClick();
					}else{
						 if(info.isSelect()){
							 info.setSelect(false);
						 }else{
							 info.setSelect(true);
						 }
						 if(info.isSelect()){
							 downBtn.setVisibility(Button.VISIBLE);
						 }else{
							 downBtn.setVisibility(Button.GONE);
						 }
					}
				}
			}			
		}	
		
	}
	
	private void downAdInfo(ScreenBean info) {
		// Returns without logging when there is no download URL.
		if(info==null ||info.getDownappurl()==null||"".equals(info.getDownappurl())){
			return;
		}
		saveAccessLog(AdConfig.EVENTTYPE_DOWN, info);
		String downUrl=info.getDownappurl();
		String filePath=PathConfig.getServiceDownPath();
		// The file name is the text after the last '/', so ".../files/game.apk" gives "game.apk";
		// with no '/', lastIndexOf gives -1 and the whole URL is used.
		String saveName=downUrl.substring(downUrl.lastIndexOf("/")+1, downUrl.length());
		DownFileTool.downFile(mContext,info.getDownappurl(),filePath,saveName);  
	}
	
	private void saveAccessLog(String type,ScreenBean info ){
		AccessLogBean bean=new AccessLogBean();
		bean.setAdid(info.getAdid());
		bean.setAdpid(mAdpid);
		bean.setEventtype(type);
		bean.setIsPost(0);
		// The job ID comes from the current time in milliseconds. isPost starts at 0, and the
		// current version is stamped on the log.
		bean.setJobid(String.valueOf(System.currentTimeMillis()));
		bean.setLogtime(DateUtils.getSystemDate());
		bean.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
		AdService.getInstance(mContext).saveAccessLog(bean);
	}

	public void setListener(AdScreenListener listener) {
		this.listener = listener;
	}
		
}
