/*
 * Adds to the shared request fields a list of installed-app AppBean entries and recordnum, a
 * string count that nothing here ties to the list's size.
 */
package com.qualatec.game.ad.bean;

import java.util.List;

public class UploadAppsReqBean extends BaseReqBean{
  
	private String recordnum;
	private List<AppBean> datalist;
	
	
	public String getRecordnum() {
		return recordnum;
	}
	public void setRecordnum(String recordnum) {
		this.recordnum = recordnum;
	}
	public List<AppBean> getDatalist() {
		return datalist;
	}
	public void setDatalist(List<AppBean> datalist) {
		this.datalist = datalist;
	}
	
	
}
