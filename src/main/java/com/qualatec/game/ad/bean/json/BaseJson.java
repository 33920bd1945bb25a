package com.qualatec.game.ad.bean.json;

/**
 * The fields of every ad server reply: resultcode "0" is success, verno the version of the data.
 */
public class BaseJson {

	private String resultcode;
	private String resultmsg;
	private String verno;

	public String getResultcode() {
		return resultcode;
	}

	public String getResultmsg() {
		return resultmsg;
	}

	public String getVerno() {
		return verno;
	}
}
