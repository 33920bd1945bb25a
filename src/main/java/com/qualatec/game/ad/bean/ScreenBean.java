/*
 * Describes one push-screen ad in two roles: an entry in ScreenAdJson's data list, and a row that
 * the sqlite annotations map to the table ScreenBean with iid as its key. Besides title and
 * content, it holds portrait and landscape image addresses for two pictures, plus links for the
 * ad, for opening an app and for downloading an app. It also holds a validity window made of a
 * date range, a daily time range and week days, all as strings. The Transient marks keep the
 * serial version and the two flags isSelect and isDefault out of the table, so those flags are not
 * stored with the row.
 */
package com.qualatec.game.ad.bean;

import com.qualatec.android.annotation.sqlite.Id;
import com.qualatec.android.annotation.sqlite.Table;
import com.qualatec.android.annotation.sqlite.Transient;

import java.io.Serializable;

@Table(name = "ScreenBean")
public class ScreenBean implements Serializable{

	/**
	 * Fixes the Serializable stream identity, so serialized instances stay readable while the
	 * field set is unchanged. Changing this number makes previously serialized forms fail to
	 * deserialize.
	 */
	@Transient
	private static final long serialVersionUID = 6240519645223050688L;
	@Id(column="iid")
	private int iid;// 主键
	/**
	 * Every string field starts as the empty string rather than null, so a getter on a fresh bean
	 * returns "" until a setter supplies a value.
	 */
	private String adid = ""; // 广告ID
	private String level = ""; // 广告级别
	private String title = "";// 标题
	private String content = ""; // 广告内容
	private String icon = ""; // 图标地址
	private String img1_v = ""; // 广告图1竖屏地址
	private String img1_h = ""; // 广告图1横屏地址
	private String img2_v = ""; // 广告图2竖屏地址
	private String img2_h = ""; // 广告图2横屏地址
	private String url = ""; // 广告链接地址
	private String openappurl = "";// 打开APP地址
	private String downappurl = "";// 下载APP地址
	private String effdate = "";// 有效开始日期(指定开始日期)
	private String expdate = "";// 有效结束日期(指定结束日期)
	private String efftime = "";// 每天生效开始时间
	private String exptime = "";// 每天生效结束时间
	private String weekdays = "";// 每星期生效日期
	private String htmlscpirt = "";// html广告代码
	@Transient
	private boolean isSelect = false;
	@Transient
	private boolean isDefault = false;
	public int getIid() {
		return iid;
	}
	public void setIid(int iid) {
		this.iid = iid;
	}
	public String getAdid() {
		return adid;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getIcon() {
		return icon;
	}
	public void setIcon(String icon) {
		this.icon = icon;
	}
	public String getImg1_v() {
		return img1_v;
	}
	public void setImg1_v(String img1_v) {
		this.img1_v = img1_v;
	}
	public String getImg1_h() {
		return img1_h;
	}
	public void setImg1_h(String img1_h) {
		this.img1_h = img1_h;
	}
	public String getImg2_v() {
		return img2_v;
	}
	public void setImg2_v(String img2_v) {
		this.img2_v = img2_v;
	}
	public String getImg2_h() {
		return img2_h;
	}
	public void setImg2_h(String img2_h) {
		this.img2_h = img2_h;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getOpenappurl() {
		return openappurl;
	}
	public void setOpenappurl(String openappurl) {
		this.openappurl = openappurl;
	}
	public String getDownappurl() {
		return downappurl;
	}
	public void setDownappurl(String downappurl) {
		this.downappurl = downappurl;
	}
	public String getEffdate() {
		return effdate;
	}
	public void setEffdate(String effdate) {
		this.effdate = effdate;
	}
	public String getExpdate() {
		return expdate;
	}
	public void setExpdate(String expdate) {
		this.expdate = expdate;
	}
	public String getEfftime() {
		return efftime;
	}
	public void setEfftime(String efftime) {
		this.efftime = efftime;
	}
	public String getExptime() {
		return exptime;
	}
	public void setExptime(String exptime) {
		this.exptime = exptime;
	}
	public String getWeekdays() {
		return weekdays;
	}
	public void setWeekdays(String weekdays) {
		this.weekdays = weekdays;
	}
	public String getHtmlscpirt() {
		return htmlscpirt;
	}
	public void setHtmlscpirt(String htmlscpirt) {
		this.htmlscpirt = htmlscpirt;
	}
	/**
	 * The getter is named isSelect and the setter setSelect, so bean-style tools read this flag as
	 * a property called select; isDefault and setDefault below follow the same pattern.
	 */
	public boolean isSelect() {
		return isSelect;
	}
	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}
	public boolean isDefault() {
		return isDefault;
	}
	public void setDefault(boolean isDefault) {
		this.isDefault = isDefault;
	}
	
}
