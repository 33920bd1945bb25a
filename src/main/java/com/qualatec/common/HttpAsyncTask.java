package com.qualatec.common;

import android.os.AsyncTask;

import com.qualatec.securitypay.PaySettings;
import com.qualatec.securitypay.bean.TwPayConfig;

/**
 * Sends a request in the background and hands the reply (null on failure) to the callback.
 * Request types: 1 notice list, 2 activity sign-up, 3 pay records, 7 version query, 8 pay config;
 * 3, 7 and 8 go to the pay server of the pay config (its sync url).
 */
public class HttpAsyncTask extends AsyncTask<Integer, Void, String> {

	private final TwCallback callback;
	private final String postBody;

	public HttpAsyncTask(TwCallback callback, String postBody) {
		this.callback = callback;
		this.postBody = postBody;
	}

	@Override
	protected String doInBackground(Integer... type) {
		switch (type[0]) {
		case 1:
			return new RequestHelper().getNotice(postBody);
		case 2:
			return new RequestHelper().useActivity(postBody);
		case 3:
		case 7:
		case 8:
			TwPayConfig config = PaySettings.getInstance().getTwPayConfig();
			if (config == null || config.getUrl() == null)
				return null;
			return RequestHelper.sendRequest(postBody, config.getUrl());
		default:
			return null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		callback.responseData(result);
	}
}
