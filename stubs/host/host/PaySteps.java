/*
 * Stand-in for the device's SIM card and for the user's pick in the payment SDK's method picker:
 *   SIM=none|MCCMNC (environment of ./start)  before the launch: no SIM card, or a ready SIM of that
 *                                             operator (46000 China Mobile, 46001 China Unicom,
 *                                             46003 China Telecom, any other: unknown)
 *   paymethod:NAME                            picks the pay method NAME (ALIPAY, PHONEPAY) in the
 *                                             picker's grid
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.widget.GridView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

public final class PaySteps {

	private PaySteps() {
	}

	public static void register(final Start start) {
		String sim = System.getenv("SIM");
		if (sim != null)
			setSim(sim);
		Start.steps.put("paymethod", arg -> {
			Activity top = start.top();
			GridView grid = (GridView) top.findViewById(top.getResources().getIdentifier("lvPayMethods", "id", top.getPackageName()));
			if (grid == null)
				throw new IllegalArgumentException("no pay method picker on screen");
			for (int i = 0; i < grid.getCount(); i++) {
				if (arg.equals(String.valueOf(grid.getItemAtPosition(i)))) {
					grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
					return;
				}
			}
			throw new IllegalArgumentException("no pay method " + arg);
		});
	}

	/** The SIM card: "none", or the MCC and MNC of a ready SIM's operator. */
	public static void setSim(String sim) {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
		ShadowTelephonyManager shadow = shadowOf(tm);
		if (sim.equals("none")) {
			shadow.setSimState(TelephonyManager.SIM_STATE_ABSENT);
			shadow.setSimOperator("");
			shadow.setSubscriberId(null);
		} else {
			shadow.setSimState(TelephonyManager.SIM_STATE_READY);
			shadow.setSimOperator(sim);
			shadow.setSubscriberId(sim + "1234567890");
		}
	}
}
