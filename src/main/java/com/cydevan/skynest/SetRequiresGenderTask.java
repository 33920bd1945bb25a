/*
 * Runnable that tells the dialog view whether gender is required, skipping it if no view exists
 * when run.
 */
package com.cydevan.skynest;

class SetRequiresGenderTask implements Runnable
{
	final AgeGenderQuery query;
	final boolean requiresGender;

	SetRequiresGenderTask(AgeGenderQuery query, boolean requiresGender)
	{
		this.query = query;
		this.requiresGender = requiresGender;
	}

	public void run()
	{
		if (query.view != null) query.view.setRequiresGender(requiresGender);
	}
}
