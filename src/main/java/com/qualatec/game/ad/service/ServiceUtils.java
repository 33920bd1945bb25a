package com.qualatec.game.ad.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.qualatec.game.ad.AdConfig;
import com.qualatec.game.ad.bean.BaseReqBean;
import com.qualatec.game.ad.bean.json.BaseJson;
import com.qualatec.game.ad.tools.LogUtils;
import com.qualatec.game.ad.tools.MoblieSignTools;

/**
 * The common fields of the ad server's requests, and the reading of its replies.
 */
public class ServiceUtils {

	private static final String TAG = "ServiceUtils";
	/** Version of the ad server protocol the SDK speaks. */
	private static final String SDK_VERNO = "1.0";

	/** Fills the fields every request carries and returns the bean. */
	public static <T extends BaseReqBean> T fillCommonFields(Context context, T bean) {
		bean.setJobid(String.valueOf(System.currentTimeMillis()));
		bean.setSdkverno(SDK_VERNO);
		bean.setTtype(AdConfig.ttype);
		bean.setDevid(AdConfig.devid);
		bean.setTid(AdConfig.tid);
		bean.setAppid(AdConfig.appid);
		bean.setCid(AdConfig.cid);
		bean.setAreacode(MoblieSignTools.getProvinceSign(context));
		bean.setMobileoper(MoblieSignTools.getOperatorSign(context));
		return bean;
	}

	/** The reply as a bean; an unreadable reply gives an empty one (no resultcode). */
	public static <T> T jsonToBean(String json, Class<T> clazz) {
		T bean = null;
		try {
			bean = new Gson().fromJson(json, clazz);
		} catch (JsonParseException e) {
			LogUtils.i(TAG, "unreadable reply: " + json);
		}
		try {
			return bean != null ? bean : clazz.getDeclaredConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			throw new IllegalArgumentException(e);
		}
	}

	/** Whether the server answered success (resultcode "0"). */
	public static boolean handleSuccess(Context context, BaseJson json) {
		if (json != null && "0".equals(json.getResultcode()))
			return true;
		LogUtils.i(TAG, "failed: " + (json == null ? null : json.getResultcode() + " " + json.getResultmsg()));
		return false;
	}
}
