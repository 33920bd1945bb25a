package com.qualatec.securitypay.cmpay;

import android.app.Activity;
import android.os.Handler;

/**
 * pay is empty, so the handler never receives a result message.
 */
public class CartoonPayer {
	public void pay(String order, final Activity activity, final Handler callback) {
	}
}
