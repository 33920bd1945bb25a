/*
 * Handles a pick in the dropdown popup: it dispatches ET_TransverseToOther through the stats
 * helper, keyed by the owner's hash code, and makes confirm clickable again.
 */
package com.bridetra.platform.single.payment.ui;

import android.view.View;

import com.bridetra.platform.single.constant.EventType;
import com.bridetra.platform.single.init.SdkInitManager;

class OtherPayClickListener implements View.OnClickListener {
	final PayMainView owner;
	
	OtherPayClickListener(PayMainView v) { owner = v; }

	@Override
	public void onClick(View v) {
		SdkInitManager
		.getInstance()
		.getStatsHelper()
	.dispatchEvent(EventType.ET_TransverseToOther, null, owner.hashCode());
		// The popup's dismiss listener also re-enables confirm; setting it here keeps confirm
		// usable whatever order the two run in.
		owner.confirmButton.setClickable(true);
	}
}
