package com.qualatec.game.ad.listener;

public interface AdSdkInitListener {
	/**
	 * 初始化成功
	 */
	public void onSuccess();
	/**
	 * 返回code非0时调用
	 * @param s
	 * @param errorDesc
	 */
	public void onFailedToResult(String s,String errorDesc);
	/**
	 * 请求失败时调用
	 * @param t
	 * @param errorNo
	 * @param strMsg
	 */
	public void onFailedToRequest(Throwable t, int errorNo, String strMsg);
}
