/*
 * ./start steps of the native engine stand-in for the age gate, the locale code and the tracking
 * loader (com.cydevan.skynest), and two device steps for views that take list picks and touches.
 */
package host;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.cydevan.skynest.AgeGenderQuery;
import com.cydevan.skynest.AppTrackSdk;
import com.cydevan.skynest.Localization;

import java.util.Locale;

public final class SkynestSteps {

	private static AgeGenderQuery query;
	private static AppTrackSdk track;

	private SkynestSteps() {
	}

	public static void register(final Start start) {
		// agegate:HANDLE[,gender]: the engine shows the age gate (gender required if asked).
		Start.steps.put("agegate", arg -> {
			String[] args = arg.split(",");
			query = new AgeGenderQuery(Long.parseLong(args[0]));
			query.setTextColor((byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF);
			query.setButtonTextColor((byte) 0xFF, (byte) 0xD5, (byte) 0x4F, (byte) 0xFF);
			query.setHighlightColor((byte) 0xFF, (byte) 0x80, (byte) 0x00, (byte) 0xFF);
			query.setCancellable(true);
			query.setRequiresGender(args.length > 1 && args[1].equals("gender"));
			query.show();
		});
		Start.steps.put("agegate-destroy", arg -> query.destroy());
		// pick:ID=TEXT: picks the item with that text in the open list with that id.
		Start.steps.put("pick", arg -> {
			int eq = arg.indexOf('=');
			AbsListView list = (AbsListView) start.find(arg.substring(0, eq));
			if (list.getVisibility() != View.VISIBLE)
				throw new IllegalStateException(arg.substring(0, eq) + " is not open");
			for (int i = 0; i < list.getCount(); i++) {
				if (arg.substring(eq + 1).equals(String.valueOf(list.getItemAtPosition(i)))) {
					list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
					return;
				}
			}
			throw new IllegalArgumentException("no item " + arg);
		});
		// tap:ID: a finger down and up on the middle of the view.
		Start.steps.put("tap", arg -> {
			View view = start.find(arg);
			long now = SystemClock.uptimeMillis();
			float x = view.getWidth() / 2f, y = view.getHeight() / 2f;
			view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
			view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
		});
		// locale[:TAG]: sets the device's locale if given; the engine asks for the locale code.
		Start.steps.put("locale", arg -> {
			if (arg != null)
				Locale.setDefault(Locale.forLanguageTag(arg));
			System.out.println("Localization.systemLocale() = " + Localization.systemLocale());
		});
		// track:NAME,SERVERACCEPT,APPID: the engine loads the tracking SDK NAME (StandInTrack).
		Start.steps.put("track", arg -> {
			String[] args = arg.split(",", 3);
			if (track == null)
				track = new AppTrackSdk();
			track.load(args[0], args[1], args[2]);
		});
		Start.steps.put("track-destroy", arg -> {
			track.destroy();
			track = null;
		});
	}
}
