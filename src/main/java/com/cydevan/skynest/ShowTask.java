/*
 * Runnable that shows the dialog view if it exists when run.
 */
package com.cydevan.skynest;

class ShowTask implements Runnable
{
	final AgeGenderQuery query;
	
	ShowTask(AgeGenderQuery query) { this.query = query; }
	
	public void run()
	{
		if (query.view != null) query.view.show();
	}
}
