/*
 * Holds constants and shared static values for the ad module: interface names, broadcast action
 * strings, event type codes, metadata key names, and database and preference file names. tid,
 * devid, appid, cid and adpid_push are static and not final, so they start empty and any code can
 * reassign them.
 */
package com.qualatec.game.ad;

public class AdConfig {
	public static final String verno_gettablead="verno_gettablead";//表格广告的接口
	public static final String verno_getpushad="verno_getpushad";//push广告的接口
	public static final String verno_checkappversion="verno_checkappversion";//apk广告的接口
	public static final String verno_uploadterminalinfo="verno_uploadterminalinfo";//更新上传终端信息的接口
	/**
	 * 用户ID
	 */
	public static String tid="";
	public static final String Config_tid="tid";
	
	/**
	 * 常用广告点击的相关动作
	 */
	public static final String ACTION_AD_CLICK = "com.qualatec.game.ad.android.intent.AD_CLICK_RECEIVED";
	
	public static final String ACTION_ALARM_BROADCAST = "com.qualatec.game.ad.android.intent.ALARM_RECEIVED";
	public static final String EXTRA_ADCLICK_DATA = "data";
	
	/**
	 * 广告资源显示、浏览、下载统计的事件类型
	 */
	public static final String EVENTTYPE_SHOW ="1";
	public static final String EVENTTYPE_BROWSER = "2";
	public static final String EVENTTYPE_DOWN = "3";
	
	/**
	 * 请求的类型，默认为2
	 */
	public static final String ttype="2";
	
	/**
	 * 设备标识id
	 */
	public static String devid = "";

	public static String appid = "";
	public static String cid = "";
	public static String adpid_push = ""; //推送的广告
	
	
	/**
	 * Key names that match the appid, devid, cid and adpid_push fields.
	 */
	public static final String META_TWAD_APPID="TWAD_APPID";
	public static final String META_TWAD_DEVID="TWAD_DEVID";
	public static final String META_TWAD_CID="TWAD_CID";
	public static final String META_TWAD_PUSH_ADPID="TWAD_PUSH_ADPID";
	
	/**
	 * 数据库名称
	 */
	public static final String APP_DB_NAME = "AdDB";
	
	/**
	 * 数据库版本号
	 */
	public static final int APP_DB_VERSION = 1;
	
	//保存Config的配置文件名字
	public static final String CONFIG_NAME = "tw_ad_config";
	/**
	 * A separate preference file name for push ad settings, next to CONFIG_NAME.
	 */
	public static final String CONFIG_PUSH_NAME = "tw_ad_push_config";
	//push广告闹铃参数
	public static final String Config_PushAdAlarm="PushAdAlarm";
	
}
