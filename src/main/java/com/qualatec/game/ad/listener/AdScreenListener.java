package com.qualatec.game.ad.listener;

public interface AdScreenListener {
	/**
	 * 请求成功
	 */
	public void onReceiveAd();
	/**
	 * 获取广告失败时调用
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
	/**
	 * 广告被点击时调用，开发者应该利用OnClickAd回调监听广告点击事件
	 */
	public void onClickAd();
	/**
	 * 开屏关闭时调用
	 */
	public void onDismiss();
}
