/*
 * Drives an age and gender dialog for native code, which is identified by a handle. The
 * constructor queues creation of a view that fills its parent on the UI thread. Each setter queues
 * a task there that touches the view only if it exists at that moment. When the dialog completes
 * or is cancelled, the view is removed first. The result is then sent, with the handle, to native
 * code on the GL thread.
 */
package com.cydevan.skynest;

import android.util.Log;
import android.widget.RelativeLayout;

import com.cydevan.fusion.Globals;

public class AgeGenderQuery
{
	final private static boolean VERBOSE_LOGGING = true;
	private static final String TAG = "AgeGenderQuery";

	/**
	 * Opaque value from native code, passed back unchanged with every result callback so native
	 * code can match the result to its query.
	 */
	long nativeHandle = 0;
	/**
	 * Null until the UI-thread create task runs and again after removal; each setter task checks
	 * it before use.
	 */
	AgeGenderQueryUI view = null;

	public AgeGenderQuery(long handle)
	{
		this.nativeHandle = handle;

		// create view
		Globals.getActivity().runOnUiThread(new CreateViewTask(this));
	}

	// -------- native functions ---------------
	native final void onNativeCompleted(long handle, int accepted,
			String age, String gender);

	native final void onNativeCancel(long handle);

	// --------- java functions for creating and showing the dialog-----------

	public void show()
	{
		Globals.getActivity().runOnUiThread(new ShowTask(this));
	}

	public void setButtonTextColor(byte r, byte g, byte b, byte a)
	{
		Globals.getActivity().runOnUiThread(
				new SetButtonTextColorTask(this, r, g, b, a));
	}

	public void setCancellable(boolean cancellable)
	{
		Globals.getActivity().runOnUiThread(
				new SetCancellableTask(this, cancellable));
	}

	public void createView()
	{
		// Repeated calls keep the first view instead of stacking a second one on the root.
		if (view == null)
		{
			view = new AgeGenderQueryUI(Globals.getActivity());
			RelativeLayout.LayoutParams viewParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.FILL_PARENT,
					RelativeLayout.LayoutParams.FILL_PARENT);
			view.setHandle(this);
			viewParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			// Sized to fill its parent and centred in it.
			Globals.getRootViewGroup().addView(view, viewParams);
		}
	}

	public void removeView()
	{
		if (view != null)
		{
			Globals.getRootViewGroup().removeView(view);
			// Clearing the field makes later setter tasks skip, and makes a second removeView do
			// nothing.
			view = null;
		}
	}

	/**
	 * Removes the view on the UI thread; the handle is kept.
	 */
	public void destroy()
	{
		if (VERBOSE_LOGGING) Log.d(TAG, "destroy()");
		Globals.getActivity().runOnUiThread(new Runnable() {
			public void run() { removeView(); }
		});
	}

	// ---------- java functions called from the dialog -----------
	public void onCompleted(int accepted, String age, String gender)
	{
		// The view is gone before the native callback is even queued, so native code never sees
		// the dialog still on screen.
		removeView();
		// The result goes to native code on the GL thread, not on the calling thread.
		Globals.runOnGLThread(new CompletedTask(this, accepted, age, gender));
	}

	public void onCancel()
	{
		removeView();
		Globals.runOnGLThread(new CancelTask(this));
	}

	public void setTextColor(byte r, byte g, byte b, byte a) {
		Globals.getActivity().runOnUiThread(new SetTextColorTask(this, r, g, b, a));	
	}

	public void setHighlightColor(byte r, byte g, byte b, byte a) {
		Globals.getActivity().runOnUiThread(new SetHighlightColorTask(this, r, g, b, a));	
	}

	public void setTitleText(String title) {
		Globals.getActivity().runOnUiThread(new SetTitleTask(this, title));	
	}

	public void setRequiresGender(boolean required) {
		Globals.getActivity().runOnUiThread(new SetRequiresGenderTask(this, required));	
	}
}
