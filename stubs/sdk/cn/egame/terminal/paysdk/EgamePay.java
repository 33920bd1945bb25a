/*
 * Stand-in for China Telecom's game billing SDK (cn.egame.terminal.paysdk.EgamePay), which is not
 * part of this project: the members CTPayer reaches by reflection. Billing answers unpaid: before
 * init it fails with -200 (not initialised), after it with -207 (the billing SMS is not sent: no
 * billing service is reachable from here). Exit asks in a plain dialog; more games is a plain dialog.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.HashMap;
import java.util.Map;

public class EgamePay {

	/** Key of the pay parameters that names the item (its alias in the SDK's fee list). */
	public static final String PAY_PARAMS_KEY_TOOLS_ALIAS = "toolsAlias";
	public static final String PAY_PARAMS_KEY_PRIORITY = "priority";

	private static boolean initialised;

	public static void init(Activity activity) {
		initialised = true;
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		listener.payFailed(params, initialised ? -207 : -200);
	}

	public static void exit(Activity activity, final EgameExitListener listener) {
		final Map<String, String> params = new HashMap<String, String>();
		new AlertDialog.Builder(activity).setMessage("Exit the game?")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.exit(params);
					}
				}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.cancel(params);
					}
				}).show();
	}

	public static void moreGame(Activity activity) {
		new AlertDialog.Builder(activity).setTitle("More games").setPositiveButton(android.R.string.ok, null).show();
	}
}
