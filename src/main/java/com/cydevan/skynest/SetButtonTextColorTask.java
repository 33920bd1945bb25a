/*
 * Runnable that holds four colour bytes and, when run, sets the dialog's button text colour, doing
 * nothing if the view is missing.
 */
package com.cydevan.skynest;

class SetButtonTextColorTask implements Runnable
{
	final AgeGenderQuery query;
	final byte r;
	final byte g;
	final byte b;
	final byte a;

	SetButtonTextColorTask(AgeGenderQuery query, byte r, byte g, byte b, byte a)
	{
		this.query = query;
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public void run()
	{
		if (query.view != null) query.view.setButtonTextColor(r, g, b, a);
	}
}
