/*
 * Stand-in for China Unicom's billing SDK (com.unicom.dcLoader.Utils), which is not part of this
 * project: the members CUPayer reaches by reflection. A payment answers unpaid through the
 * listener: 2 (failed; the billing SMS is not sent: no billing service is reachable from here).
 * Pause and resume are analytics, which it does not keep; more games is a plain dialog.
 */
package com.unicom.dcLoader;

import android.app.AlertDialog;
import android.content.Context;

public class Utils {

	public interface UnipayPayResultListener {
		/** flag: 1 paid, 2 failed, 3 cancelled. */
		void PayResult(String payCode, int flag, int flag2, String error);
	}

	private static final int FAILED = 2;
	private static Utils instance;

	public static synchronized Utils getInstances() {
		if (instance == null)
			instance = new Utils();
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		listener.PayResult(payCode, FAILED, 0, "Billing SMS not sent for " + payCode);
	}

	public void onPause(Context context) {
	}

	public void onResume(Context context) {
	}

	public void MoreGame(Context context) {
		new AlertDialog.Builder(context).setTitle("More games").setPositiveButton(android.R.string.ok, null).show();
	}
}
