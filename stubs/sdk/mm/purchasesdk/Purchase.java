/*
 * Stand-in for China Mobile's MM purchase SDK (mm.purchasesdk.Purchase), which is not part of this
 * project: the members MMPayer reaches by reflection. Init answers at once; an order answers
 * unpaid: with no pay code WEAK_BILL_PAYCODE_NULL, else WEAK_BILL_CANCEL_FAIL (the billing is not
 * done: no billing service is reachable from here).
 */
package mm.purchasesdk;

import android.content.Context;

import java.util.HashMap;

public class Purchase {

	private static final int INIT_OK = 0;
	private static Purchase instance;

	private String appId;

	public static synchronized Purchase getInstance() {
		if (instance == null)
			instance = new Purchase();
		return instance;
	}

	/** The key would be checked by the billing service, which is not here. */
	public void setAppInfo(String appId, String appKey) {
		this.appId = appId;
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String payCode, int count, String userData, boolean needInput,
			OnPurchaseListener listener) {
		int code = payCode == null || payCode.isEmpty() ? PurchaseCode.WEAK_BILL_PAYCODE_NULL : PurchaseCode.WEAK_BILL_CANCEL_FAIL;
		listener.onBillingFinish(code, new HashMap<String, Object>());
	}

	public String getReason(int code) {
		if (code == PurchaseCode.WEAK_BILL_PAYCODE_NULL)
			return "No pay code";
		return "Billing failed (code " + code + ", app " + appId + ")";
	}
}
