/*
 * Shows a borderless splash-ad dialog that the back key cannot cancel, holding an auto-scrolling
 * pager of image pages. When the view is created, ads cached by AdService fill the pager at once,
 * or a single default page is used if none are cached. After that the SDK manager runs a check,
 * and if it passes, fresh ads are requested, cached and used to rebuild the pages. Every rebuild
 * goes through initPageViewData, which swaps the AdScreenImageFragment pages and installs a new
 * adapter. Outcomes go to the optional AdScreenListener.
 */
package com.qualatec.game.ad.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.game.ad.AdConfig;
import com.qualatec.game.ad.AdSdkManager;
import com.qualatec.game.ad.ErrorCode;
import com.qualatec.game.ad.bean.AccessLogReqBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.bean.json.BaseJson;
import com.qualatec.game.ad.bean.json.ScreenAdJson;
import com.qualatec.game.ad.listener.AdScreenListener;
import com.qualatec.game.ad.listener.TwAdInitListener;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.service.ServiceUtils;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.Resource;
import com.qualatec.game.ad.tools.SPUtils;
import com.qualatec.game.ad.tools.ViewUtil;
import com.qualatec.game.ad.widget.AutoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 闪屏广告View
 */
public class AdScreenFragment extends DialogFragment implements View.OnClickListener {
	
	private static final String TAG = "AdScreenFragment";
	
	private String mAdpid;
	
	private Context mContext;
    
    private Button mDownBtn,mCloseBtn,mNextBtn;
    
    private View mView;
    
    private AutoScrollViewPager mViewPager;
    
    private ImageView mAdImage;
    
    private List<ScreenBean> mAdList = new ArrayList<ScreenBean>();
    
    private ScreenBean mAdInfo;
    
    private List<AdScreenImageFragment> mFragmentList;
    
    private ViewPagerAdapter mPageAdapter;
    
    private AlertDialog dialog;
    
    private AdScreenListener listener;
    
    private boolean isClick = true;
    
    private boolean isPortrait = false;
    
    private Handler handler = new Handler();
    
    private AdService mService;
    
    /**
     * Stores the adpid in the arguments so onCreate can read it back after the fragment is
     * recreated.
     */
    public static AdScreenFragment getInstance(String adpid){
    	AdScreenFragment dialogFragment = new AdScreenFragment();
    	Bundle b = new Bundle();
		b.putString("adpid", adpid);
		dialogFragment.setArguments(b);
		 return dialogFragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	// Creation through getInstance is required; otherwise getArguments() returns null and this
    	// line throws.
    	mAdpid = getArguments().getString("adpid");
	    // Back presses and outside touches do not dismiss the dialog, so only the close button's
	    // dismiss() ends it.
	    setCancelable(false);
	    // Runs before onCreateView, so mService and mPageAdapter already exist when loadView and
	    // loadScreenAdInfo use them.
	    initData();
    }
    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
    	super.onActivityCreated(savedInstanceState);
    }
    
    private void initData() {
    	mContext = getActivity().getApplicationContext();
    	mService = AdService.getInstance(getActivity());
    	mFragmentList = new ArrayList<AdScreenImageFragment>();
    	mPageAdapter = new ViewPagerAdapter(getChildFragmentManager());
	}
    
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mView = inflater.inflate(Resource.getLayout_screen_dialog(mContext), null);
		// The orientation must be known before loadView, which sizes the pager from it.
		if(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT){
			isPortrait = true;
		}else{
			isPortrait = false;
		}
		// Order matters: loadView creates mViewPager, which initPageViewData needs. Cached pages
		// then show at once, and the network reply may replace them later.
		loadView();
		loadScreenAdInfo();
		getAdScreenInfo();
	    return mView;
    }
	
	private void loadView() {
		mNextBtn = (Button)mView.findViewById(Resource.getId_screen_next(getActivity()));
		mDownBtn = (Button)mView.findViewById(Resource.getId_screen_down(getActivity()));
		mCloseBtn =(Button)mView.findViewById(Resource.getId_tw_ad_screen_close_btn(getActivity()));
		mAdImage = (ImageView)mView.findViewById(Resource.getId_tw_ad_scrren_image(getActivity()));
		
		mNextBtn.setOnClickListener(this);
		mDownBtn.setOnClickListener(this);
		mCloseBtn.setOnClickListener(this);
		mAdImage.setOnClickListener(this);
		mViewPager = (AutoScrollViewPager) mView.findViewById(Resource.getId_tw_ad_scrren_viewpager(getActivity()));
		mViewPager.setAdapter(mPageAdapter);
		mViewPager.setInterval(2000);
		mViewPager.startAutoScroll();
		// Integer division truncates before multiplying, and both branches give a 2:3
		// width-to-height box. Portrait with width 1080: w = 270*3 = 810 and h = 405*3 = 1215.
		// Landscape with width 1920: h = 480*3 = 1440 and w = 480*2 = 960.
		int width = ViewUtil.getScreenWidth(getActivity());
		int h = 0;
		int w = 0;
		if(isPortrait){
			w = width/4*3;
			h = w/2*3;
		}else{
			h = width/4*3;
			w = h/3*2;
		}
		
		LogUtils.i(TAG, isPortrait + "WIDTH:" +h+","+w);
		// The cast needs the pager's parent in the layout to be a LinearLayout.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mViewPager.getLayoutParams();
		params.width = w;
		params.height = h;
		mViewPager.setLayoutParams(params);
	}
    
    /**
     * If isNew is true, the normal DialogFragment show always runs. Otherwise the stored
     * AlertDialog is shown again when one is held, with the normal show as the fallback.
     */
    public void show(boolean isNew , FragmentManager manager, String tag){
    	if(isNew){
    		super.show(manager, tag);
    	}else{
    		if(dialog == null){
    			 super.show(manager, tag);
    		}else{
    			dialog.show();
    		}
    	}
    }

	private void loadScreenAdInfo() {
    	// 加载闪屏广告信息 
		mAdList = mService.loadScreenAdInfo();
    	
		// A null result from the service is treated the same as an empty cache.
		if(mAdList == null ){
    		mAdList = new ArrayList<ScreenBean>();
    	}
        if(mAdList.size() == 0){
        	// The placeholder's adid must be numeric ("0") because initPageViewData parses each
        	// adid with Integer.valueOf. Being marked default disables its click actions in the
        	// page fragment.
        	ScreenBean info = new ScreenBean();
        	info.setImg1_v(String.valueOf(Resource.getDrawable_ic_launcher(getActivity())));
        	info.setAdid("0");
        	info.setDefault(true);
        	mAdList.add(info);
        }
        
        initPageViewData();
	}
	
	
	private void getAdScreenInfo() {
		//获取闪屏广告信息
		AdSdkManager.getInstance(mContext).checkIsTid(new TwAdInitListener() {
			
			@Override
			public void onResult(boolean isTid) {
				// If the check fails, no request is sent and the listener gets code "-1000".
				if(isTid){
					BaseReqBean bean = new BaseReqBean();
		        	bean = ServiceUtils.fillCommonFields(mContext, bean);
		        	bean.setAdpid(mAdpid);
		        	// Sends the cached version number so the server can compare it with its own.
		        	bean.setVerno(AdSdkManager.getInstance(mContext).verno_gettablead);
					mService.getAdScreenInfo(bean, new AjaxCallBack<String>(){
	
						@Override
						public void onSuccess(String t) {
							ScreenAdJson json = ServiceUtils.jsonToBean(t, ScreenAdJson.class);
					        if(ServiceUtils.handleSuccess(mContext,json)){
					        	if(listener!=null) listener.onReceiveAd();
					        	// The version is stored both in memory and in SharedPreferences.
					        	// The returned list is cached even when it is empty.
					        	AdSdkManager.getInstance(mContext).verno_gettablead = json.getVerno();
					        	SPUtils.put(mContext, AdConfig.CONFIG_NAME, AdConfig.verno_gettablead, json.getVerno());
					        	AdService.getInstance(mContext).saveScreenAdInfo(json.getDatalist());
					        	// An empty or missing list leaves the current pages on screen, so
					        	// the placeholder or the older cached ads stay.
					        	if(json.getDatalist() != null && json.getDatalist().size() > 0 ){
									mAdList   = json.getDatalist();
									initPageViewData();
								}
					        }else{
					        	if(listener!=null) listener.onFailedToReceiveAd(json.getResultcode(), json.getResultmsg());
					        }
						}
	
						@Override
						public void onFailure(Throwable t, int errorNo, String strMsg) {
							if(listener!=null) listener.onFailedToRequest(t, errorNo, strMsg);
						}
					});
				}else{
					if(listener!=null) listener.onFailedToReceiveAd("-1000", ErrorCode.getErrorMsg(mContext, "-1000"));
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		if(v == mDownBtn){
			downAdInfo();
		}else if(v == mCloseBtn){
			dismiss();
		}else if(v == mAdImage){
			// downAdInfo sets mAdInfo, which accesslog then checks, so this order is required. The
			// isClick flag limits click logs to one per 5000 ms; a Handler post re-arms it.
			downAdInfo();
			if(isClick){
				accesslog();
				isClick = false;
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						isClick = true;
					}
				}, 5000);
			}
		}
	}

	private void downAdInfo() {
		// The pages are built from mAdList in the same order, so the pager index picks the
		// matching ad.
		mAdInfo = mAdList.get(mViewPager.getCurrentItem());
		// Only a non-null, non-empty download URL launches an ACTION_VIEW intent.
		if(mAdInfo != null && mAdInfo.getDownappurl() != null  && !"".equals(mAdInfo.getDownappurl()) ){
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(mAdInfo.getDownappurl()));
			getActivity().startActivity(intent);
		}	
	}
	
	//广告点击日志
	private void accesslog() {
		if(mAdInfo != null){
			AccessLogReqBean bean = new AccessLogReqBean();
			mService.accesslog(bean, new AjaxCallBack<String>(){
						@Override
						public void onSuccess(String t) {
							BaseJson json= ServiceUtils.jsonToBean(t, BaseJson.class);
							// The reply only goes through handleSuccess; its return value and any
							// failure are ignored.
							ServiceUtils.handleSuccess(mContext,json);
						}
						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
						}
			});
		}	
	}
	
	/**
	 * 设置闪屏广告监听
	 * @param listener
	 */
	public void setListener(AdScreenListener listener) {
		this.listener = listener;
	}
	
	/**
	 * The old child fragments are removed one commit at a time, so no stale pages stay in the
	 * child manager. A non-numeric adid throws NumberFormatException. The catch then leaves only
	 * the pages built so far, and the old adapter stays in place.
	 */
	private void initPageViewData(){
		
		try {
			for(int i = 0 ; i<mFragmentList.size();i++){
				getChildFragmentManager().beginTransaction().remove(mFragmentList.get(i)).commit();
			}
			
			mFragmentList.clear();
			
			for(int i = 0 ; i<mAdList.size();i++){
				// The first argument is the parsed adid, not the list index. The page reloads its
				// image in onResume only when this value is 0.
				mFragmentList.add(AdScreenImageFragment.getInstance(Integer.valueOf(mAdList.get(i).getAdid()),mAdList.get(i),mAdpid));
			}
			
			mPageAdapter.notifyDataSetChanged();
			// A new adapter makes the pager drop the pages kept by the previous one. The offscreen
			// limit below equals the page count, so every page stays alive.
			mPageAdapter = new ViewPagerAdapter(getChildFragmentManager());
			mViewPager.setAdapter(mPageAdapter);
			mViewPager.setOffscreenPageLimit(mFragmentList.size());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads mFragmentList live, so the list must be filled before notifyDataSetChanged or
	 * setAdapter.
	 */
	private class ViewPagerAdapter extends FragmentStatePagerAdapter{
		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return mFragmentList.size();
		}

		@Override
		public Fragment getItem(int position) {
			return mFragmentList.get(position);
		}
		
		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes the pager discard and re-request every page on each data change.
			return POSITION_NONE;
		}
	}
}
