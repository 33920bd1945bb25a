/*
 * Stand-in for a game that opens the ad SDK's screens itself (no code of this app opens them):
 * ./start steps that make the calls a game makes, and its listener, whose calls print as "ad:" lines.
 *  - ad-screen:ADPID           new AdScreenDialog(activity, ADPID), setListener, show()
 *  - ad-screen-fragment:ADPID  AdScreenFragment.getInstance(ADPID) shown by a FragmentActivity
 *  - quit-fragment:ADPID       QuitGameFragment.getInstance(ADPID) shown by a FragmentActivity
 * and the device's clock:
 *  - clock:HH:MM               the device's clock shows that time of day (the ad SDK's push ads
 *                              come between 08 and 22 h); wait:MS lets its time pass, for
 *                              SystemClock and java.util's Date/Calendar alike
 */
package host;

import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.qualatec.game.ad.listener.AdScreenListener;
import com.qualatec.game.ad.listener.TwQuitGameCallback;
import com.qualatec.game.ad.ui.AdScreenDialog;
import com.qualatec.game.ad.ui.AdScreenFragment;
import com.qualatec.game.ad.ui.QuitGameFragment;

import org.robolectric.Robolectric;

import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

public final class AdSteps {

	private static final AdScreenListener LISTENER = new AdScreenListener() {
		public void onReceiveAd() {
			System.out.println("ad: onReceiveAd()");
		}

		public void onFailedToReceiveAd(String s, String errorDesc) {
			System.out.println("ad: onFailedToReceiveAd(" + s + ", " + errorDesc + ")");
		}

		public void onFailedToRequest(Throwable t, int errorNo, String strMsg) {
			System.out.println("ad: onFailedToRequest(" + t + ", " + errorNo + ", " + strMsg + ")");
		}

		public void onClickAd() {
			System.out.println("ad: onClickAd()");
		}

		public void onDismiss() {
			System.out.println("ad: onDismiss()");
		}
	};

	private AdSteps() {
	}

	/** Sets the device's local time to hour:minute, by moving its time zone. */
	public static void setClock(int hour, int minute) {
		long day = 24 * 3600000L;
		long offset = Math.floorMod((hour * 60 + minute) * 60000L - System.currentTimeMillis(), day);
		setZone((int) (offset > day / 2 ? offset - day : offset));
	}

	/**
	 * Sets the default time zone to this offset, and from now on keeps java.util (which reads the
	 * machine's time) on the device's clock (Robolectric's, which wait: moves): one clock for the app.
	 * The offset moves only when the device's clock has moved, so that Calendar's fields agree within
	 * a step; the zone's clones share it, and SimpleTimeZone's own field (which Calendar reads too) follows it.
	 */
	public static void setZone(final int offset) {
		final long device = SystemClock.uptimeMillis(), machine = System.currentTimeMillis();
		final long[] read = {device, offset};
		TimeZone.setDefault(new SimpleTimeZone(offset, "device") {
			@Override
			public int getOffset(long date) {
				return getRawOffset();
			}

			@Override
			public int getRawOffset() {
				synchronized (read) {
					long uptime = SystemClock.uptimeMillis();
					if (uptime != read[0]) {
						read[0] = uptime;
						read[1] = offset + uptime - device - System.currentTimeMillis() + machine;
					}
					setRawOffset((int) read[1]);
				}
				return super.getRawOffset();
			}
		});
	}

	public static void register(final Start start) {
		Start.steps.put("clock", time -> {
			setClock(Integer.parseInt(time.split(":")[0]), Integer.parseInt(time.split(":")[1]));
			System.out.println("device clock: " + new Date());
		});
		Start.steps.put("ad-screen", adpid -> {
			AdScreenDialog dialog = new AdScreenDialog(start.top(), adpid);
			dialog.setListener(LISTENER);
			dialog.show();
		});
		Start.steps.put("ad-screen-fragment", adpid -> {
			AdScreenFragment fragment = AdScreenFragment.getInstance(adpid);
			fragment.setListener(LISTENER);
			fragment.show(true, fragmentHost(), "ad");
		});
		Start.steps.put("quit-fragment", adpid -> {
			QuitGameFragment fragment = QuitGameFragment.getInstance(adpid);
			fragment.setQuitGameCallback(new TwQuitGameCallback() {
				public void quitGame() {
					System.out.println("ad: quitGame()");
				}

				public void returnGame() {
					System.out.println("ad: returnGame()");
				}
			});
			fragment.show(true, fragmentHost(), "quit");
		});
	}

	/** The game's FragmentActivity, which the fragment forms need. */
	private static FragmentManager fragmentHost() {
		System.out.println("fragment host: " + FragmentActivity.class.getName());
		return Robolectric.buildActivity(FragmentActivity.class).setup().get().getSupportFragmentManager();
	}
}
