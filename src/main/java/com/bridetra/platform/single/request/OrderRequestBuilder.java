/*
 * Holds one lazily created InitStats and ResponseParser pair for the process. getInstance is
 * synchronized so concurrent first calls create only one pair, and init() merely forces that
 * creation early. It never calls InitStats.initialize, which must be called separately.
 */
package com.bridetra.platform.single.request;

public class OrderRequestBuilder {

	private InitStats ownRequestBuilder = null;
	private ResponseParser responseParser = null;

	private OrderRequestBuilder() {
		ownRequestBuilder = new InitStats();
		responseParser = new ResponseParser();
	}

	private static OrderRequestBuilder requestBuilder = null;

	public static InitStats getRequestBuilder() {
		return getInstance().getOwnRequestBuilder();
	}
	
	public static ResponseParser getResponseParser() {
		return getInstance().getOwnResponseParser();
	}

	public static void init() {
		getInstance();
	}
	
	private synchronized static OrderRequestBuilder getInstance() {
		if (requestBuilder == null) {
			requestBuilder = new OrderRequestBuilder();
		}
		return requestBuilder;
	}

	private InitStats getOwnRequestBuilder() {
		return this.ownRequestBuilder;
	}

	private ResponseParser getOwnResponseParser() {
		return this.responseParser;
	}

}
