/*
 * Sends the owning view's type and pay data to the pay activity as ET_BackToLastView when the back
 * header button is tapped, with no request payload.
 */
package com.bridetra.platform.single.payment.ui;

import android.view.View;

import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.constant.EventType;

class HeaderBackListener implements View.OnClickListener
{
	final BasePayView view;

	HeaderBackListener(BasePayView owner)
	{
		this.view = owner;
	}

	public void onClick(View v)
	{
		SdkInitManager.getInstance().getStatsHelper().getPayActivity().sendViewEvent(view.viewType, EventType.ET_BackToLastView,
				null, view.getViewKey());
	}
}
