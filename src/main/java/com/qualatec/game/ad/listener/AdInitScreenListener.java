package com.qualatec.game.ad.listener;

public interface AdInitScreenListener {
	/**
	 * 请求成功
	 */
	public void onReceiveAd();
	/**
	 * 请求失败时调用
	 * @param s
	 * @param errorDesc
	 */
	public void onFailedToReceiveAd(String s,String errorDesc);
	/**
	 * 请求失败时调用
	 * @param t
	 * @param errorNo
	 * @param strMsg
	 */
	public void onFailedToRequest(Throwable t, int errorNo, String strMsg);
}
