/*
 * Holds one lazily created RequestBuilder and ResponseParser pair for the process. getInstance is
 * synchronized so concurrent first calls create only one pair, and init() merely forces that
 * creation early. It never calls RequestBuilder.initialize, which must be called separately.
 */
package com.bridetra.platform.single.request;

public class OrderRequestBuilder {

	private RequestBuilder ownRequestBuilder = null;
	private ResponseParser responseParser = null;

	private OrderRequestBuilder() {
		ownRequestBuilder = new RequestBuilder();
		responseParser = new ResponseParser();
	}

	private static OrderRequestBuilder requestBuilder = null;

	public static RequestBuilder getRequestBuilder() {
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

	private RequestBuilder getOwnRequestBuilder() {
		return this.ownRequestBuilder;
	}

	private ResponseParser getOwnResponseParser() {
		return this.responseParser;
	}

}
