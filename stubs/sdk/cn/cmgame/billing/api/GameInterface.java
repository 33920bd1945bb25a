/*
 * Stand-in for China Mobile's game billing SDK (cn.cmgame.billing.api.GameInterface), which is
 * not part of this project: the members CMPayer calls, directly and by reflection. Billing always
 * answers unpaid (no purchase is ever activated); exit and more games show plain dialogs; the
 * music setting is kept in the SDK's own preferences.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	public interface ILoginCallback {
	}

	public interface GameExitCallback {
		void onConfirmExit();

		void onCancelExit();
	}

	private static Context context;

	public static void initializeApp(Activity activity, String gameName, String companyName, String serviceTel,
			String channel, ILoginCallback callback) {
		context = activity.getApplicationContext();
	}

	public static void initializeApp(Activity activity) {
		context = activity.getApplicationContext();
	}

	/** Whether the billing point was bought before: nothing is ever bought here. */
	public static boolean getActivateFlag(String billingIndex) {
		return false;
	}

	/** Billing fails (2): no billing service is reachable from here. */
	public static void doBilling(Activity activity, boolean useSms, boolean isRepeat, String billingIndex,
			String cpParam, IPayCallback callback) {
		callback.onResult(2, billingIndex, null);
	}

	public static boolean isMusicEnabled() {
		return context == null || context.getSharedPreferences("cmgame", Context.MODE_PRIVATE).getBoolean("music", true);
	}

	public static void viewMoreGames(Context context) {
		new AlertDialog.Builder(context).setTitle("More games").setPositiveButton(android.R.string.ok, null).show();
	}

	/** Asks, and finishes the activity on yes. */
	public static void exit(final Context context) {
		exit(context, new GameExitCallback() {
			public void onConfirmExit() {
				if (context instanceof Activity)
					((Activity) context).finish();
			}

			public void onCancelExit() {
			}
		});
	}

	public static void exit(Context context, final GameExitCallback callback) {
		new AlertDialog.Builder(context).setMessage("Exit the game?")
				.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onConfirmExit();
					}
				}).setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						callback.onCancelExit();
					}
				}).show();
	}
}
