/*
 * Runnable that the query's constructor queues on the UI thread to build its view.
 */
package com.cydevan.skynest;

class CreateViewTask implements Runnable
{
	final AgeGenderQuery query;

	CreateViewTask(AgeGenderQuery query)
	{
		this.query = query;
	}

	public void run()
	{
		query.createView();
	}
}
