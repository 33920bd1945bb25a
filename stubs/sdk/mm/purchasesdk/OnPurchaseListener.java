/*
 * Stand-in for the MM purchase SDK: the listener of Purchase.init and Purchase.order (see Purchase).
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onInitFinish(int code);

	void onBillingFinish(int code, HashMap result);
}
