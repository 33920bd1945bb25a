/*
 * Describes one ad access event (job, ad, ad slot, event type, version and time) as a row that the
 * sqlite annotations map to the table AccessLogBean, with iid as its key column. isPost starts at
 * 0, which the inline note marks as not yet uploaded, so a fresh record counts as unsent until a
 * caller sets it.
 */
package com.qualatec.game.ad.bean;

import com.qualatec.android.annotation.sqlite.Id;
import com.qualatec.android.annotation.sqlite.Table;

/**
 * 广告访问日志
 */
@Table(name="AccessLogBean")
public class AccessLogBean {
	/**
	 * 访问记录主键
	 */
	@Id(column = "iid")
	private int iid;
	/**
	 * 业务id
	 */
	private String jobid;
	/**
	 * 广告id
	 */
	private String adid;
	/**
	 * 广告位id
	 */
	private String adpid;
	/**
	 * 事件类型
	 */
	private String eventtype;
	/**
	 * 版本编码ID
	 */
	private String verno;
	/**
	 * 事件发生时间
	 */
	private String logtime;
	/**
	 *是否已提交 
	 */
	private int isPost = 0;  //0：未成功上传；
	
	public String getJobid() {
		return jobid;
	}
	public void setJobid(String jobid) {
		this.jobid = jobid;
	}
	public String getAdid() {
		return adid;
	}
	public void setAdid(String adid) {
		this.adid = adid;
	}
	public String getAdpid() {
		return adpid;
	}
	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}
	public String getEventtype() {
		return eventtype;
	}
	public void setEventtype(String eventtype) {
		this.eventtype = eventtype;
	}
	public String getVerno() {
		return verno;
	}
	public void setVerno(String verno) {
		this.verno = verno;
	}
	public String getLogtime() {
		return logtime;
	}
	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
	public int getIid() {
		return iid;
	}
	public void setIid(int iid) {
		this.iid = iid;
	}
	/**
	 * Returned as a plain int. Only 0 has a stated meaning in this class, so the meaning of any
	 * other value rests with the callers that set it.
	 */
	public int getIsPost() {
		return isPost;
	}
	public void setIsPost(int isPost) {
		this.isPost = isPost;
	}

}
