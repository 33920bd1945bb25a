/*
 * Gives every payment screen shared header and footer wiring on top of BaseView. Subclasses call
 * initHeadButtons and initFootView after their layout is inflated, and these find the back and
 * close images and the footer text by resource name. Back dispatches ET_BackToLastView to the pay
 * activity, and close opens the unfinished-payment dialog. The empty overrides let subclasses
 * handle only the events they need.
 */
package com.bridetra.platform.single.payment.ui;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bridetra.platform.single.init.SdkInitManager;
import com.bridetra.platform.single.pay2.EventType;
import com.bridetra.platform.single.util.ResourceUtil;
import com.bridetra.platform.single.view.BaseView;

public class BasePayView extends BaseView
{
	protected ImageView closeButton;
	protected ImageView backButton;
	protected TextView footView;

	public BasePayView(Context context) {
		super(context);
	}

	/**
	 * Resolves a view id from its resource name in this view's context.
	 */
	protected int resIdOf(String resName)
	{
		return ResourceUtil.getViewId(context, resName);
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
		footView = (TextView) findView(resIdOf("dkMainFootView"));
	}

	protected void initHeadButtons()
	{
		backButton = (ImageView)findView(resIdOf("dkMainHeadBack"));
		closeButton = (ImageView)findView(resIdOf("dkMainHeadClose"));
		
		backButton.setOnClickListener(new BackClickListener2(this));
		closeButton.setOnClickListener(new UnfinishedTipListener(this));
	}


	protected void closeView()
	{
		SdkInitManager.getInstance().getStatsHelper().getPayActivity().closeCurrentView();
	}
}
