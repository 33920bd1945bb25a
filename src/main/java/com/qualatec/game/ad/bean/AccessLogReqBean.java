package com.qualatec.game.ad.bean;

import java.util.List;

/**
 * An upload of access log rows.
 */
public class AccessLogReqBean extends BaseReqBean {

	private String recordnum;
	private List<AccessLogBean> datalist;

	public void setRecordnum(String recordnum) {
		this.recordnum = recordnum;
	}

	public void setDatalist(List<AccessLogBean> datalist) {
		this.datalist = datalist;
	}
}
