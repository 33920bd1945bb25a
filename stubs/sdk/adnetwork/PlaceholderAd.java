/*
 * Shared by the ad network stand-ins (Unity Ads, Vungle, MoPub in stubs/sdk): the plain ad they serve.
 * A full-screen dialog that names the network and "plays" for LENGTH_MS; the back key closes it.
 * Closed before the end, the ad was skipped.
 */
package adnetwork;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.widget.TextView;

public class PlaceholderAd {

	public static final int LENGTH_MS = 5000;

	public interface Callback {
		/** The dialog was closed after playedMs (LENGTH_MS at most). */
		void onClosed(int playedMs);
	}

	public static Dialog show(Context context, final String network, int color, final Callback callback) {
		final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		final TextView text = new TextView(context);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.WHITE);
		text.setTextSize(24);
		text.setBackgroundColor(color);
		text.setText(network + " ad: playing");
		dialog.setContentView(text);
		final Handler handler = new Handler(Looper.getMainLooper());
		final long started = SystemClock.uptimeMillis();
		handler.postDelayed(new Runnable() {
			public void run() {
				text.setText(network + " ad: finished (back closes it)");
			}
		}, LENGTH_MS);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			public void onDismiss(DialogInterface d) {
				handler.removeCallbacksAndMessages(null);
				callback.onClosed((int) Math.min(SystemClock.uptimeMillis() - started, LENGTH_MS));
			}
		});
		dialog.show();
		return dialog;
	}
}
