package com.qualatec.game.ad.bean;

import com.qualatec.android.annotation.sqlite.Id;
import com.qualatec.android.annotation.sqlite.Table;

import java.io.Serializable;

/**
 * A push ad (a notification); stored in the NoticeBean table and carried by the click broadcast.
 */
@Table(name = "NoticeBean")
public class NoticeBean implements Serializable {

	private static final long serialVersionUID = 1L;

	@Id(column = "iid")
	private int iid;
	private String adid;
	private String adpid;
	private String verno;
	private String title;
	private String content;
	private String icon;
	private String url;
	private String openappurl;
	private String downappurl;

	public String getAdid() {
		return adid;
	}

	public String getAdpid() {
		return adpid;
	}

	public void setAdpid(String adpid) {
		this.adpid = adpid;
	}

	public String getVerno() {
		return verno;
	}

	public void setVerno(String verno) {
		this.verno = verno;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getIcon() {
		return icon;
	}

	public String getUrl() {
		return url;
	}

	public String getOpenappurl() {
		return openappurl;
	}

	public String getDownappurl() {
		return downappurl;
	}

	@Override
	public String toString() {
		return "NoticeBean [adid=" + adid + ", adpid=" + adpid + ", title=" + title + ", url=" + url + ", openappurl="
				+ openappurl + ", downappurl=" + downappurl + "]";
	}
}
