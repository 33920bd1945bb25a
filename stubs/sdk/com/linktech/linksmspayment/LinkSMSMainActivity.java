/*
 * Stand-in for China Unicom's broadband billing SDK (com.linktech.linksmspayment), which is not
 * part of this project: its payment screen, started for a result with the goods in the extras. It
 * answers unpaid at once: extra "result" 1 (not paid) with "errorstr", as no billing service is
 * reachable from here.
 */
package com.linktech.linksmspayment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LinkSMSMainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent result = new Intent();
		result.putExtra("result", 1);
		result.putExtra("errorstr", "Billing SMS not sent for " + getIntent().getStringExtra("goodname"));
		setResult(RESULT_OK, result);
		finish();
	}
}
