/*
 * Shows a confirm dialog warning that payment is unfinished when the close header button is
 * tapped. The first button gets no listener, and the second exits through ExitGameListener. The
 * portrait flag passed is the inverse of the view's landscape state.
 */
package com.bridetra.platform.single.payment.ui;

import android.view.View;

import com.bridetra.platform.single.util.ResourceUtil;

class UnfinishedTipListener implements View.OnClickListener
{
	final BasePayView view;

	UnfinishedTipListener(BasePayView owner)
	{
		this.view = owner;
	}

	public void onClick(View v)
	{
		DialogBuilder.create(view.context)
				.setup(null, view.context.getString(ResourceUtil.getStringId(view.context, "payment_not_finish_tip")), "继续购买", null, "返回游戏",
						new ExitGameListener(this), false, "DKPayBaseView.initViewHeader", !view.isLandscape())
				.show("{\"isButtonStyleFlip\":true}");
	}
}
