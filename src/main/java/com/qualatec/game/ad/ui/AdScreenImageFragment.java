/*
 * Shows one ad page in the splash pager. FinalBitmap loads the image into a disk cache, with the
 * default logo shown while loading and on failure. A "show" access log is written each time the
 * view is created. Tapping the image of a non-default ad runs the ad action directly on Wi-Fi;
 * otherwise it toggles a download button. The button runs the action chosen by
 * AdUtils.getAdClickAction. All access logs are saved through AdService.
 */
package com.qualatec.game.ad.ui;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.qualatec.android.FinalBitmap;
import com.qualatec.android.bitmap.display.SimpleDisplayer;
import com.qualatec.game.ad.AdConfig;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.PathConfig;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.tools.AdUtils;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.NetUtils;
import com.qualatec.game.ad.tools.Resource;

/**
 * 闪屏广告View
 */
public class AdScreenImageFragment extends Fragment implements View.OnClickListener {
	
	private static final String TAG = "AdScreenImageFragment";
	
	private String mAdpid;
	
	private int position;
	
	private Context mContext;
    
    private Button mDownBtn ;
    
    private View mView;
    
    private ImageView mAdImage;
    
    private ScreenBean mAdInfo;
     
    private FinalBitmap fb;
    
    /**
     * position receives the parent's parsed adid. The ad bean and adpid travel in the arguments so
     * they survive recreation.
     */
    public static AdScreenImageFragment getInstance(int position,ScreenBean info,String adpid){
    	AdScreenImageFragment fragment = new AdScreenImageFragment();
    	Bundle bundle = new Bundle();
    	bundle.putInt("position", position);
    	bundle.putSerializable("data", info);
    	bundle.putString("Adpid", adpid);
    	fragment.setArguments(bundle);
    	return fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	mAdInfo = (ScreenBean)getArguments().getSerializable("data");
    	position = getArguments().getInt("position");
    	mAdpid = getArguments().getString("Adpid");
	    // getActivity() is available from onCreate, so the FinalBitmap setup happens once per
	    // fragment instance.
	    initData();
    }
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		mView = inflater.inflate(Resource.getLayout_tw_ad_screen_item_layout(mContext), null);
		LogUtils.i(TAG, "onCreateView" + position);
		// The parent rebuilds its adapters, so a recreated view logs another show event.
		saveAccessLog(AdConfig.EVENTTYPE_SHOW);
		initView();
	    return mView;
    }
	
	@Override
	public void onResume() {
		super.onResume();
		// Only the page built with position 0 reloads its image here; the parent's placeholder ad
		// has adid "0".
		if(position==0)
			fb.display(mAdImage, mAdInfo.getImg1_v());
	}
	
	private void initData() {
    	mContext = getActivity().getApplicationContext();
    	
    	fb = FinalBitmap.create(getActivity());
    	fb.configDisplayer(new SimpleDisplayer());
    	fb.configDiskCachePath(PathConfig.getServiceImagePath());
    	fb.configLoadingImage(Resource.getDrawable_tw_ad_default_logo(getActivity()));
    	fb.configLoadfailImage(Resource.getDrawable_tw_ad_default_logo(getActivity()));
	}
    
	private void initView() {
		
		mDownBtn = (Button)mView.findViewById(Resource.getId_screen_down(getActivity()));
		mAdImage = (ImageView)mView.findViewById(Resource.getId_tw_ad_scrren_image(getActivity()));
		mDownBtn.setOnClickListener(this);
		mAdImage.setOnClickListener(this);
		// The select flag lives on the ad bean, so a recreated view restores the button's
		// visibility.
		if(mAdInfo.isSelect()){
			mDownBtn.setVisibility(View.VISIBLE);
		}else{
			mDownBtn.setVisibility(View.GONE);
		}
		fb.display(mAdImage, mAdInfo.getImg1_v());
	}
    

	@Override
	public void onClick(View v) {
		if( v == mAdImage){
			if(!mAdInfo.isDefault()) changeDownBtn();
		}else if(v == mDownBtn){
			clickAd();
		}
	}

	/**
	 * A selected ad is cleared and its button hidden. An unselected ad on Wi-Fi runs clickAd at
	 * once. On any other network the flag is known to be false here, so the toggle below always
	 * selects the ad and shows the button.
	 */
	private void changeDownBtn() {
		int type = NetUtils.getNetWorkType(mContext);
		if (mAdInfo.isSelect()){
			mAdInfo.setSelect(false);
			mDownBtn.setVisibility(View.GONE);
		}else if (type==ConnectivityManager.TYPE_WIFI){
			clickAd();
		}else {
			if(mAdInfo.isSelect()){
				mAdInfo.setSelect(false);
			}else{
				mAdInfo.setSelect(true);
			}
			
			if(mAdInfo.isSelect()){
				mDownBtn.setVisibility(View.VISIBLE);
			}else{
				mDownBtn.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 广告相应事件
	 */
	private void clickAd(){
		// Default placeholder ads do nothing when clicked.
		if(mAdInfo.isDefault() ) return;
		
		// Action codes 0, 1 and 2 mean download, browser and open-app; any other value does
		// nothing. Only the browser branch logs here, the download branch logs inside downAdInfo,
		// and opening an app logs nothing.
		int action = AdUtils.getAdClickAction(mContext, mAdInfo.getUrl(), mAdInfo.getOpenappurl(), mAdInfo.getDownappurl());
		
		if ( action == 0){//下载
			downAdInfo(mAdInfo);
		}else if (action == 1){//打开网页
			AdUtils.openBrowser(getActivity(), mAdInfo.getUrl());
			saveAccessLog(AdConfig.EVENTTYPE_BROWSER);
			
		}else if (action == 2){//打开应用
			AdUtils.openApp(mContext, mAdInfo.getOpenappurl());
		}
	}
	
	/**
	 * 下载广告
	 * @param info 
	 */
	private void downAdInfo(ScreenBean info) {
		if(info!= null && info.getDownappurl() != null  && !"".equals(info.getDownappurl()) ){
			saveAccessLog(AdConfig.EVENTTYPE_DOWN);
			String downUrl = info.getDownappurl();
			String filePath = PathConfig.getServiceDownPath();
			// Everything after the last "/" becomes the file name, so a URL ending in
			// /files/game.apk saves as game.apk. With no "/" at all, lastIndexOf returns -1 and
			// the whole URL is used.
			String saveName = downUrl.substring(downUrl.lastIndexOf("/")+1, downUrl.length());
			DownFileTool.downFile(mContext, info.getDownappurl(), filePath, saveName);
		}	
	}
	
	
	private void saveAccessLog(String type) {
		AccessLogBean log = new AccessLogBean();
		log.setAdid(mAdInfo.getAdid());
		log.setAdpid(mAdpid);
		log.setEventtype(type);
		log.setIsPost(0);
		// The job id is the current time in milliseconds as a string. verno is read from the
		// manager's in-memory value, which the parent updates after each successful request.
		log.setJobid(System.currentTimeMillis()+"");
		log.setLogtime(DateUtils.getSystemDate());
		log.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
		AdService.getInstance(mContext).saveAccessLog(log);
	}
}
