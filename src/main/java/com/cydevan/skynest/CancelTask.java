/*
 * Runnable that reports a cancelled query to native code, using the query's handle.
 */
package com.cydevan.skynest;

class CancelTask implements Runnable
{
	final AgeGenderQuery query;
	
	CancelTask(AgeGenderQuery query) { this.query = query; }
	
	public void run()
	{
		query.onNativeCancel(query.nativeHandle);
	}
}
