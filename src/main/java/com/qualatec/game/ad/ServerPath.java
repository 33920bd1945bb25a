/*
 * Holds the ad server's fixed endpoint addresses as public constants, one for each server
 * operation: access-log upload, terminal registration, version check, list-ad fetch,
 * push-screen-ad fetch and installed-app list upload. Nothing here builds or calls them; callers
 * read them directly.
 */
package com.qualatec.game.ad;

public class ServerPath {
	
	/**
	 *广告日志接口 
	 */
	public final static String SERVER_ACCESSLOG = "http://adserver.example/adsdk/adlog/accesslog.do";
	/**
	 * 终端登记接口
	 */
	public final static String SERVER_UPLOADTERMINALINFO = "http://adserver.example/adsdk/terminal/uploadterminalinfo.do";
	/**
	 * 检测最新版本接口 
	 */
	public final static String SERVER_CHECKAPPVERSION = "http://adserver.example/adsdk/terminal/checkappversion.do";
	/**
	 * 获取列表广告接口 
	 */
	public final static String SERVER_GETTABLEAD = "http://adserver.example/adsdk/ad/gettablead.do";
	/**
	 * 获取推屏广告接口 
	 */
	public final static String SERVER_GETPUSHAD = "http://adserver.example/adsdk/ad/getpushad.do";
	/**
	 * 上传终端应用列表接口 
	 */
	public final static String SERVER_UPLOADAPPSINFO = "http://adserver.example/adsdk/terminal/uploadappsinfo.do";
	
}
