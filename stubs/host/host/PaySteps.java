/*
 * Stand-in for the device's SIM card:
 *   SIM=none|MCCMNC (environment of ./start)  before the launch: no SIM card, or a ready SIM of that
 *                                             operator (46000 China Mobile, 46001 China Unicom,
 *                                             46003 China Telecom, any other: unknown)
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

public final class PaySteps {

	private PaySteps() {
	}

	public static void register() {
		String sim = System.getenv("SIM");
		if (sim != null)
			setSim(sim);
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
