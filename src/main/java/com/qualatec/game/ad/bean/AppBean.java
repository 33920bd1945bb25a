/*
 * Carries one installed application's package name, display name, version code and version name,
 * all as strings; UploadAppsReqBean holds a list of these as its data list.
 */
package com.qualatec.game.ad.bean;

public class AppBean {
	/**
	 * 终端应用程序包名（规则以”com.应用提供商.产品名称”命名）
	 */
	private String tapppkgname;
	/**
	 * 终端应用程序名称
	 */
	private String tappname;
	/**
	 * 版本编码
	 */
	private String tappvercode;
	/**
	 * 版本名称
	 */
	private String tappvername;
	
	
	
	public String getTapppkgname() {
		return tapppkgname;
	}
	public void setTapppkgname(String tapppkgname) {
		this.tapppkgname = tapppkgname;
	}
	public String getTappname() {
		return tappname;
	}
	public void setTappname(String tappname) {
		this.tappname = tappname;
	}
	public String getTappvercode() {
		return tappvercode;
	}
	public void setTappvercode(String tappvercode) {
		this.tappvercode = tappvercode;
	}
	public String getTappvername() {
		return tappvername;
	}
	public void setTappvername(String tappvername) {
		this.tappvername = tappvername;
	}
	@Override
	public String toString() {
		// Prints all four fields in declaration order in a bracketed name=value form, for example
		// AppBean [tapppkgname=a.b, tappname=X, tappvercode=3, tappvername=1.0]. A null field
		// appears as the text null.
		return "AppBean [tapppkgname=" + tapppkgname + ", tappname="
				+ tappname + ", tappvercode=" + tappvercode + ", tappvername="
				+ tappvername + "]";
	}
	
	
	
}
