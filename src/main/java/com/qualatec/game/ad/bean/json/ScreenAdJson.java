/*
 * Follows the same shape as NoticeJson, but for push-screen ads. On top of BaseJson it keeps a
 * display time, a record count and a list of ScreenBean entries, the same class that is also
 * stored as a database row.
 */
package com.qualatec.game.ad.bean.json;

import com.qualatec.game.ad.bean.ScreenBean;

import java.util.List;

public class ScreenAdJson extends BaseJson{
	/**
	 * 显示时间
	 */
	private String displaytime;
	/**
	 * 数据条数
	 */
	private String recordnum;
	/**
	 * 推屏广告数据列表
	 */
	private List<ScreenBean> datalist;
	
	
	public String getDisplaytime() {
		return displaytime;
	}
	public void setDisplaytime(String displaytime) {
		this.displaytime = displaytime;
	}
	public String getRecordnum() {
		return recordnum;
	}
	public void setRecordnum(String recordnum) {
		this.recordnum = recordnum;
	}
	public List<ScreenBean> getDatalist() {
		return datalist;
	}
	public void setDatalist(List<ScreenBean> datalist) {
		this.datalist = datalist;
	}
	
	
}
