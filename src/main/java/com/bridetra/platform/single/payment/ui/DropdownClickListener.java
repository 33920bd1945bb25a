/*
 * Toggles the other-payment popup of a PayMainView. A click while the popup is showing closes it
 * and makes confirm clickable again. Otherwise the popup opens with the given listener, and
 * confirm stays disabled until the popup is dismissed.
 */
package com.bridetra.platform.single.payment.ui;

import android.view.View;
import android.widget.PopupWindow;

import com.bridetra.platform.single.util.PopupUtil;
import com.bridetra.platform.single.util.ResourceUtil;

class DropdownClickListener implements View.OnClickListener {

	final PayMainView owner;
	private final View.OnClickListener listener;

	DropdownClickListener(PayMainView v, View.OnClickListener l) {
		owner = v;
		listener = l;
	}
	
	@Override
	public void onClick(View v) {
		if (null != owner.dropdownPopup && owner.dropdownPopup.isShowing()) {
			owner.confirmButton.setClickable(true);
			owner.dropdownPopup.dismiss();
		} else {
			// Confirm is disabled before the popup opens so it cannot be pressed while the choice
			// is pending; the dismiss listener below turns it back on.
			owner.confirmButton.setClickable(false);
			owner.dropdownPopup =
					PopupUtil
					.showPopup(owner.context,
							ResourceUtil.getDrawableId(owner.context, "other_pay_icon_plus"),
							"其他支付方式", owner.dropdownView, listener);
			// However the popup closes, confirm works again.
			owner.dropdownPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				public void onDismiss() {
					owner.confirmButton.setClickable(true);
				}
			});
		}
	}

}
