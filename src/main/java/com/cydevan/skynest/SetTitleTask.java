/*
 * Runnable that sets the dialog's title when run, skipping it if no view exists.
 */
package com.cydevan.skynest;

class SetTitleTask implements Runnable
{
	final AgeGenderQuery query;
	final String title;

	SetTitleTask(AgeGenderQuery query, String title)
	{
		this.query = query;
		this.title = title;
	}

	public void run()
	{
		if (query.view != null) query.view.setTitleText(title);
	}
}
