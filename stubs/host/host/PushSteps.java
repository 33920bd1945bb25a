/*
 * Stand-in for the push service's delivery on the device: `./start` steps that broadcast its
 * registration and message intents to the app's receiver, as the host would.
 *   push-register:ID   the device got the registration id ID
 *   push:PAYLOAD       a message with that payload (JSON) arrived
 *   push-enabled:B     the engine turns message handling on (true) or off (false)
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.cydevan.fusion.GCMIntentService;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

public final class PushSteps {

	private PushSteps() {
	}

	public static void register(Start start) {
		Start.steps.put("push-register", id -> deliver(start,
				new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", id)));
		Start.steps.put("push", payload -> deliver(start,
				new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("payload", payload)));
		Start.steps.put("push-enabled", enabled -> GCMIntentService.setEnabled(Boolean.parseBoolean(enabled)));
	}

	/** Broadcasts the intent to the app, then waits until the services that got it have handled it. */
	private static void deliver(Start start, Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		app.sendBroadcast(intent.setPackage(app.getPackageName()).addCategory(app.getPackageName()));
		start.settle();
		for (Looper looper : ShadowLooper.getAllLoopers())
			if (looper != Looper.getMainLooper())
				shadowOf(looper).idle();
	}
}
