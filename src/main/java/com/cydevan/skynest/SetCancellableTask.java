/*
 * Runnable that applies the cancellable flag to the dialog view when run, skipping it if no view
 * exists.
 */
package com.cydevan.skynest;

class SetCancellableTask implements Runnable
{
	final AgeGenderQuery query;
	final boolean cancellable;

	SetCancellableTask(AgeGenderQuery query, boolean cancellable)
	{
		this.query = query;
		this.cancellable = cancellable;
	}

	public void run()
	{
		if (query.view != null) query.view.setCancellable(cancellable);
	}
}
