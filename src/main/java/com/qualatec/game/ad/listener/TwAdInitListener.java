package com.qualatec.game.ad.listener;

public interface TwAdInitListener {
	/**
	 * tid是否存在
	 * @param isTid   true存在，false不存在
	 */
	public void onResult(boolean isTid);
}
