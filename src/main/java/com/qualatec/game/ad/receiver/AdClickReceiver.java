package com.qualatec.game.ad.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.qualatec.game.ad.AdConfig;
import com.qualatec.game.ad.PathConfig;
import com.qualatec.game.ad.bean.AccessLogBean;
import com.qualatec.game.ad.bean.NoticeBean;
import com.qualatec.game.ad.service.AdService;
import com.qualatec.game.ad.tools.AdUtils;
import com.qualatec.game.ad.tools.DateUtils;
import com.qualatec.game.ad.tools.DownFileTool;
import com.qualatec.game.ad.tools.LogUtils;

public class AdClickReceiver extends BroadcastReceiver{
	private static final String TAG="AdClickReceiver";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		LogUtils.i(TAG,"AdClickReceiver");
		try {
			if(AdConfig.ACTION_AD_CLICK.equals(intent.getAction())){//广告点击action
				NoticeBean info=(NoticeBean) intent.getSerializableExtra(AdConfig.EXTRA_ADCLICK_DATA);
				if(info!=null){
					LogUtils.i(TAG,"info:"+info.toString());
					
					AccessLogBean accessInfo=new AccessLogBean();
					accessInfo.setJobid(info.getAdid());
					accessInfo.setAdid(info.getAdid());
					accessInfo.setAdpid(info.getAdpid());
					accessInfo.setIsPost(0);
					accessInfo.setJobid(String.valueOf(SystemClock.uptimeMillis()));
					accessInfo.setLogtime(DateUtils.getSystemDate());
					accessInfo.setVerno(info.getVerno());
					
					int type=AdUtils.getAdClickAction(context, info.getUrl(), info.getOpenappurl(), info.getDownappurl());
					if(type==0){//下载应用
						accessInfo.setEventtype(AdConfig.EVENTTYPE_DOWN);
						if(info.getDownappurl()!=null&&!"".equals(info.getDownappurl())){
							String downUrl=info.getDownappurl();
							String filePath=PathConfig.getServiceDownPath();
							String saveName=downUrl.substring(downUrl.lastIndexOf("/")+1, downUrl.length());
							DownFileTool.downFile(context, info.getDownappurl(), filePath, saveName);
							AdService.getInstance(context).saveAccessLog(accessInfo);
						}
					}else if(type==1){//打开链接
						accessInfo.setEventtype(AdConfig.EVENTTYPE_BROWSER);
						if(info.getUrl()!=null&&!"".equals(info.getUrl())){
							AdUtils.openBrowser(context, info.getUrl());
							AdService.getInstance(context).saveAccessLog(accessInfo);
						}
					}else if(type==2){//打开应用
						AdUtils.openApp(context, info.getOpenappurl());
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	

}
