/*
 * Gives every payment screen shared header and footer wiring on top of BaseView. Subclasses call
 * initHeadButtons and initFootView after their layout is inflated, and these find the back and
 * close images and the footer text by resource name. Back dispatches ET_BackToLastView to the pay
 * activity, and close opens the unfinished-payment dialog. The empty overrides let subclasses
 * handle only the events they need.
 */
package com.bridetra.platform.single.payment.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.constant.EventType;
import com.bridetra.platform.single.view.BaseView;

public class BasePayView extends BaseView
{
	protected ImageView closeButton;
	protected ImageView backButton;
	protected TextView footView;

	public BasePayView(Context context) {
		super(context);
	}

	@Override
	protected void initViewType()
	{}

	@Override
	protected void refreshView()
	{
	}

	@Override
	public void setData(Object obj)
	{}

	@Override
	public void onRequestError(EventType event, int errorCode)
	{}

	@Override
	public void onRequestResult(EventType event, Object obj)
	{}

	protected void initFootView() {
		footView = (TextView) findView(getViewId("dkMainFootView"));
	}

	protected void initHeadButtons()
	{
		backButton = (ImageView)findView(getViewId("dkMainHeadBack"));
		closeButton = (ImageView)findView(getViewId("dkMainHeadClose"));
		headerView = (View) backButton.getParent();
		
		backButton.setOnClickListener(new HeaderBackListener(this));
		closeButton.setOnClickListener(new UnfinishedTipListener(this));
	}


	protected void closeView()
	{
		SdkInitManager.getInstance().getStatsHelper().getPayActivity().closeCurrentView();
	}
}
