package com.qualatec.game.ad.service;

import android.content.Context;

import com.google.gson.Gson;
import com.qualatec.android.FinalDb;
import com.qualatec.android.FinalHttp;
import com.qualatec.android.http.AjaxCallBack;
import com.qualatec.android.http.AjaxParams;
import com.qualatec.game.ad.AdConfig;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.AccessLogReqBean;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.NoticeBean;
import com.qualatec.game.ad.bean.ScreenBean;
import com.qualatec.game.ad.bean.TerminalReqBean;
import com.qualatec.game.ad.bean.UploadAppsReqBean;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.MJDes;

import java.util.ArrayList;
import java.util.List;

public class AdService {
	private final static String TAG="AdService";
	private Context context;
	private FinalHttp fh;
	private FinalDb fd;


	private static AdService mAdService;

	public static AdService getInstance(Context context){
		if(mAdService == null){
			mAdService = new AdService(context.getApplicationContext());
		}
		return mAdService;
	}

	public AdService(Context context) {
		this.context=context;
		fh=new FinalHttp();
		fd=FinalDb.create(context, AdConfig.APP_DB_NAME, AdConfig.APP_DB_VERSION);
	}

	/**
	 * 加密并提交数据
	 * @param url
	 * @param jsonStr
	 * @param callBack
	 */
	public <T> void postData(String url,String jsonStr,AjaxCallBack<T> callBack) {
		String message="";
		LogUtils.i(TAG,"jsonStr:"+jsonStr);
		try {
			message=MJDes.encrypt(jsonStr);
		} catch (Exception e) {
			e.printStackTrace();
		}
		AjaxParams params=new AjaxParams();
		params.put("message", message);
		fh.post(url, params,callBack);
	}

	/**
	 * 上传终端信息
	 * @param info
	 * @param callBack
	 */
	public <T> void uploadTerminalInfo(TerminalReqBean info,AjaxCallBack<T> callBack) {
		Gson gson=new Gson();
		String jsonStr=gson.toJson(info);
		postData("http://api.adsdk.example/adsdk/terminal/uploadterminalinfo.do",jsonStr,callBack);
	}

	/** 获取开屏广告 */
	public <T> void getAdScreenInfo(BaseReqBean info,AjaxCallBack<T> callBack) {
		Gson gson=new Gson();
		String jsonStr=gson.toJson(info);
		postData("http://api.adsdk.example/adsdk/ad/gettablead.do",jsonStr,callBack);
	}
	/** 存储屏广告信息 */
	public boolean saveScreenAdInfo(List<ScreenBean> list){
		boolean isSuccess=false;
		try {
			if(list!=null){
				int count=list.size();
				if(count>0){
					fd.deleteAll(ScreenBean.class);
				}
				for (int i = 0; i < count; i++) {
					fd.save(list.get(i));
				}
				isSuccess=true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	/** 加载开屏广告数据 */
	public List<ScreenBean> loadScreenAdInfo(){
		List<ScreenBean> list=null;
		try {
			list=fd.findAll(ScreenBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 获取推送广告 */
	public <T> void getPushNoticeAdInfo(BaseReqBean info,AjaxCallBack<T> callBack) {
		Gson gson=new Gson();
		String jsonStr=gson.toJson(info);
		postData("http://api.adsdk.example/adsdk/ad/getpushad.do",jsonStr,callBack);
	}

	/** 存储推送广告信息 */
	public boolean savePushNoticeAdInfo(List<NoticeBean> list){
		boolean isSuccess=false;
		try {
			int count=list.size();
			for (int i = 0; i < count; i++) {
				fd.save(list.get(i));
			}
			isSuccess=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	/** 加载推送广告数据(只拿最新一条)*/
	public NoticeBean loadPushNoticeAdInfo(){
		NoticeBean info=null;
		try {
			List<NoticeBean> list= fd.findAll(NoticeBean.class," iid desc ");
			if(list.size()>0){
				info=list.get(0);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return info;
	}
	/**
	 * 访问记录
	 * @param info
	 * @param callBack
	 */
	public <T> void accesslog(AccessLogReqBean info,AjaxCallBack<T> callBack) {
		Gson gson=new Gson();
		String jsonStr=gson.toJson(info);
		postData("http://api.adsdk.example/adsdk/adlog/accesslog.do",jsonStr,callBack);
	}

	/**
	 * 访问记录
	 * @param adid		广告ID
	 * @param adpid		广告位ID
	 * @param eventtype
	 */
	public AccessLogBean saveAccessLog(String adid,String adpid,String eventtype,String verno){
		AccessLogBean log=null;
		try {
			log=new AccessLogBean();
			log.setAdid(adid);
			log.setAdpid(adpid);
			log.setEventtype(eventtype);
			log.setIsPost(0);
			log.setJobid(String.valueOf(System.currentTimeMillis()));
			log.setLogtime(DateUtils.getSystemDate());
			log.setVerno(verno);
			saveAccessLog(log);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return log;
	}
	/**
	 * 保存访问记录
	 * @param info
	 * @return
	 */
	public boolean saveAccessLog(AccessLogBean info){
		boolean isSuccess=false;
		try {
			fd.save(info);
			isSuccess=true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isSuccess;
	}
	/**
	 * 查询访问记录
	 */
	public List<AccessLogBean> loadAccessLog(){
		List<AccessLogBean> list=new ArrayList<AccessLogBean>();
		try {
			fd.checkTableExist(AccessLogBean.class);//校验表是否存在
			list=fd.findAllBySql(AccessLogBean.class, " select * from AccessLogBean where isPost=0 order by iid limit 0,20");//未提交
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	/**
	 * 更新访问记录(列表)
	 */
	public void updateAccessLogList(List<AccessLogBean> list){
		if(list!=null){
			int count=list.size();
			for (int i = 0; i < count; i++) {
				updateAccessLog(list.get(i));
			}
		}
	}
	/**
	 * 更新访问记录
	 */
	public void updateAccessLog(AccessLogBean info){
		try {
			fd.update(info);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 检测应用版本
	 * @param info
	 * @param callBack
	 */
	public <T> void checkAppVersion(BaseReqBean info,AjaxCallBack<T> callBack){
		Gson gson=new Gson();
		String jsonStr=gson.toJson(info);
		postData("http://api.adsdk.example/adsdk/terminal/checkappversion.do",jsonStr,callBack);
	}
	/**
	 * 上传应用列表
	 * @param info
	 * @param callBack
	 */
	public <T> void uploadAppsInfo(UploadAppsReqBean info,AjaxCallBack<T> callBack) {
		Gson gson=new Gson();
		String jsonStr=gson.toJson(info);
		postData("http://api.adsdk.example/adsdk/terminal/uploadappsinfo.do",jsonStr,callBack);
	}


}
