package com.qualatec.common;

/**
 * Callers implement this to receive the result string of an asynchronous request.
 */
public interface TwCallback {
	/**
	 * 结果回调函数
	 * @param result 返回数据
	 * */
	public void responseData(String result);
}
