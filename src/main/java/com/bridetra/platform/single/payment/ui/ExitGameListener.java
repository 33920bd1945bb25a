/*
 * Handles the return-to-game choice of the unfinished-payment dialog. It reports result code 3014
 * with no order data to the pay listener, then finishes the pay activity, in that order.
 */
package com.bridetra.platform.single.payment.ui;

import android.view.View;

import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.item.DKOrderInfoData;

class ExitGameListener implements View.OnClickListener
{
	final UnfinishedTipListener tipListener;

	ExitGameListener(UnfinishedTipListener listener)
	{
		this.tipListener = listener;
	}

	public void onClick(View v)
	{
		SdkInitManager.getInstance().getStatsHelper().getResultListener().onResult(3014, (DKOrderInfoData) null);
		SdkInitManager.getInstance().getStatsHelper().getPayActivity().finish();
	}
}
