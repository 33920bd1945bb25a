/*
 * Runnable that keeps a finished dialog's accepted flag, age and gender from construction and
 * sends them with the query's handle to native code when run.
 */
package com.cydevan.skynest;

class CompletedTask implements Runnable
{
	final AgeGenderQuery query;
	private final int accepted;
	private final String age;
	private final String gender;

	CompletedTask(AgeGenderQuery query, int accepted, String age, String gender)
	{
		this.query = query;
		this.accepted = accepted;
		this.age = age;
		this.gender = gender;
	}

	public void run()
	{
		query.onNativeCompleted(query.nativeHandle, accepted, age, gender);
	}
}
