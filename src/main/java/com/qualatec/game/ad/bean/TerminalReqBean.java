/*
 * Extends the shared request fields with a device's registration details, all as strings: IMEI,
 * SIM card ICCID, manufacturer, brand, operating system name and version, model code and
 * registering IP. None has a default, so unset values stay null.
 */
package com.qualatec.game.ad.bean;

public class TerminalReqBean extends BaseReqBean{
	/**
	 * 终端IMEI
	 */
	private String imei;
	/**
	 * SIM卡识别码
	 */
	private String iccid;
	/**
	 * 厂商编码
	 */
	private String manufacturer;
	/**
	 * 终端品牌
	 */
	private String tname;
	/**
	 * 操作系统
	 */
	private String tsysname;
	/**
	 * 操作系统版本
	 */
	private String tsysversion;
	/**
	 * 机型编码
	 */
	private String modelno;
	/**
	 * 注册设备IP
	 */
	private String regip;
	
	
	public String getImei() {
		return imei;
	}
	public void setImei(String imei) {
		this.imei = imei;
	}
	public String getIccid() {
		return iccid;
	}
	public void setIccid(String iccid) {
		this.iccid = iccid;
	}
	public String getManufacturer() {
		return manufacturer;
	}
	/**
	 * Kept separate from the inherited cid field, whose comment carries the same vendor-code
	 * wording. Each has its own accessors, and neither is copied to the other here, so a caller
	 * must set each one it needs.
	 */
	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}
	public String getTname() {
		return tname;
	}
	public void setTname(String tname) {
		this.tname = tname;
	}
	public String getTsysname() {
		return tsysname;
	}
	public void setTsysname(String tsysname) {
		this.tsysname = tsysname;
	}
	public String getTsysversion() {
		return tsysversion;
	}
	public void setTsysversion(String tsysversion) {
		this.tsysversion = tsysversion;
	}
	public String getModelno() {
		return modelno;
	}
	public void setModelno(String modelno) {
		this.modelno = modelno;
	}
	public String getRegip() {
		return regip;
	}
	public void setRegip(String regip) {
		this.regip = regip;
	}
	
	
	
	
}
