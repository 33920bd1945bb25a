/*
 * Runnable that holds four colour bytes and, when run, sets the dialog's text colour, doing
 * nothing if the view is missing.
 */
package com.cydevan.skynest;

class SetTextColorTask implements Runnable
{
	final AgeGenderQuery query;
	final byte r;
	final byte g;
	final byte b;
	final byte a;

	SetTextColorTask(AgeGenderQuery query, byte r, byte g, byte b, byte a)
	{
		this.query = query;
		this.r = r;
		this.g = g;
		this.b = b;
		this.a = a;
	}

	public void run()
	{
		if (query.view != null) query.view.setTextColor(r, g, b, a);
	}
}
