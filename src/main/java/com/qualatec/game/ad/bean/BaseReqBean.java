/*
 * Holds the identifiers and context common to ad server requests, all as strings: job, protocol
 * and app versions, device and terminal ids, ad slot, app, vendor, area, carrier and event type.
 * TerminalReqBean and UploadAppsReqBean extend it and add their own payload fields, so an instance
 * of either subclass carries these shared fields plus its own. No field has a default, so any
 * field left unset stays null.
 */
package com.qualatec.game.ad.bean;

public class BaseReqBean {
	/**
	 * 业务ID
	 */
	private String jobid  ;
	/**
	 * 协议版本编码
	 */
	private String sdkverno ;
	/**
	 * 终端类型(0,1)
	 */
	private String ttype   ;
	/**
	 * 设备ID
	 */
	private String devid   ;
	/**
	 * 终端平台id 
	 */
	private String tid    ;
	/**
	 * 广告位id 
	 */
	private String adpid  ;
	/**
	 * 终端应用程序appid
	 */
	private String appid   ;
	/**
	 * 厂商编码
	 */
	private String cid     ;
	/**
	 * 地区编码
	 */
	private String areacode;
	/**
	 * 移动商家
	 */
	private String mobileoper;
	/**
	 * 版本编码ID
	 */
	private String verno ;
	/**
	 *事件类型 
	 */
	private String eventtype;
	
	
	public String getJobid() {
		return jobid;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}
	public String getSdkverno() {
		return sdkverno;
	}
	public void setSdkverno(String sdkverno) {
		this.sdkverno = sdkverno;
	}
	/**
	 * Kept as a string even though the field comment lists only the values 0 and 1. Nothing here
	 * checks that range, so any text that is set is returned as is.
	 */
	public String getTtype() {
		return ttype;
	}
	public void setTtype(String ttype) {
		this.ttype = ttype;
	}
	public String getDevid() {
		return devid;
	}
	public void setDevid(String devid) {
		this.devid = devid;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getAdpid() {
		return adpid;
	}
	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}
	public String getAppid() {
		return appid;
	}
	public void setAppid(String appid) {
		this.appid = appid;
	}
	public String getCid() {
		return cid;
	}
	public void setCid(String cid) {
		this.cid = cid;
	}
	public String getAreacode() {
		return areacode;
	}
	public void setAreacode(String areacode) {
		this.areacode = areacode;
	}
	public String getMobileoper() {
		return mobileoper;
	}
	public void setMobileoper(String mobileoper) {
		this.mobileoper = mobileoper;
	}
	
	public String getVerno() {
		return verno;
	}
	public void setVerno(String verno) {
		this.verno = verno;
	}
	public String getEventtype() {
		return eventtype;
	}
	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}

}
