/*
 * Holds a list-ad response on top of the common BaseJson fields: a display time, a record count
 * and a list of NoticeBean entries. The count and time are strings, and the setter stores the list
 * reference as given.
 */
package com.qualatec.game.ad.bean.json;

import com.qualatec.game.ad.bean.NoticeBean;

import java.util.List;

public class NoticeJson extends BaseJson{
	/**
	 * 显示时间
	 */
	private String displaytime;
	/**
	 * 数据条数
	 */
	private String recordnum;
	/**
	 * 列表广告数据列表
	 */
	private List<NoticeBean> datalist;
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
	public List<NoticeBean> getDatalist() {
		return datalist;
	}
	public void setDatalist(List<NoticeBean> datalist) {
		this.datalist = datalist;
	}
	
}
