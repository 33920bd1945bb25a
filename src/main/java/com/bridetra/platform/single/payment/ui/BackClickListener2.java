/*
 * Sends the owning view's type and pay data to the pay activity as ET_BackToLastView when the back
 * header button is tapped, with no request payload.
 */
package com.bridetra.platform.single.payment.ui;

import android.view.View;

import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.constant.EventType;

class BackClickListener2 implements View.OnClickListener
{
	final BasePayView view;

	BackClickListener2(BasePayView paramBasePayView)
	{
		this.view = paramBasePayView;
	}

	public void onClick(View paramView)
	{
		SdkInitManager.getInstance().getStatsHelper().getPayActivity().sendViewEvent(view.viewType, EventType.ET_BackToLastView,
				null, view.getViewKey());
	}
}
