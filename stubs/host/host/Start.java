/*
 * Stand-in for the device: `./start` runs an activity of the app under Robolectric, outside the
 * tests, and drives it with the steps given on the command line. It plays the device's part
 * (posted work and broadcasts are delivered, the services the app starts are run, the activities
 * it starts are opened) and prints what the screen shows after each step.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydevan.fusion.App;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	/** A step of the command line: name:argument. */
	public interface Step {
		void run(String arg) throws Exception;
	}

	private static final Set<String> FRAMEWORK_TAGS = new HashSet<String>(java.util.Arrays.asList(
			"SystemFonts", "OverlayConfig", "LifecycleMonitor", "WindowOnBackDispatcher"));

	public static final Map<String, Step> steps = new LinkedHashMap<String, Step>();

	private final List<ActivityController<? extends Activity>> activities = new ArrayList<ActivityController<? extends Activity>>();
	private final List<Integer> requestCodes = new ArrayList<Integer>();
	private int toasts, logs, calls, requests, serviceId;
	private final Set<String> notifications = new HashSet<String>();
	private Object lastSms;

	public static void main(String[] args) {
		System.setProperty("start.args", String.join("\u0001", args));
		Result result = JUnitCore.runClasses(Start.class);
		for (Failure failure : result.getFailures())
			System.out.println(failure.getTrace());
		System.setProperty("start.ended", "true");
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	@Test
	public void run() throws Exception {
		String joined = System.getProperty("start.args", "");
		List<String> args = new ArrayList<String>();
		for (String arg : joined.split("\u0001"))
			if (!arg.isEmpty())
				args.add(arg);
		Application app = RuntimeEnvironment.getApplication();
		// the device's clock starts at the machine's time; java.util reads it too (AdSteps.setZone)
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
		AdSteps.setZone(java.util.TimeZone.getDefault().getOffset(System.currentTimeMillis()));
		Servers.start();
		// the device's shared storage is mounted, as on most devices
		ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
		Runtime.getRuntime().addShutdownHook(new Thread(() -> {
			if (System.getProperty("start.ended") == null)
				System.out.println("the app ended the process (System.exit)");
		}));
		steps();
		Intent launch;
		if (!args.isEmpty() && args.get(0).indexOf(':') < 0 && args.get(0).indexOf('.') > 0) {
			launch = new Intent(Intent.ACTION_MAIN).setClassName(app, args.remove(0));
		} else {
			launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		}
		if (args.isEmpty() && App.class.getName().equals(launch.getComponent().getClassName()))
			args.add("frames:3");
		System.out.println("== launch " + launch.getComponent().getClassName());
		open(launch, -1);
		settle();
		report();
		for (String arg : args) {
			if (activities.isEmpty())
				break;
			int colon = arg.indexOf(':');
			String name = colon < 0 ? arg : arg.substring(0, colon);
			Step step = steps.get(name);
			if (step == null)
				throw new IllegalArgumentException("unknown step " + arg + "; steps: " + steps.keySet());
			System.out.println("== " + arg);
			step.run(colon < 0 ? null : arg.substring(colon + 1));
			settle();
			if (!activities.isEmpty() && top() instanceof App && !top().isFinishing() && top().isResumed() && !name.equals("frames")) {
				Engine.frames((App) top(), 1);
				settle();
			}
			report();
		}
	}

	private void steps() {
		steps.put("click", arg -> {
			View view = find(arg);
			if (!view.performClick())
				view.callOnClick();
		});
		steps.put("type", arg -> {
			int eq = arg.indexOf('=');
			((TextView) find(arg.substring(0, eq))).setText(arg.substring(eq + 1));
		});
		steps.put("back", arg -> {
			Dialog dialog = dialog();
			if (dialog != null) {
				dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			} else {
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
				top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			}
		});
		steps.put("home", arg -> background(activities.get(activities.size() - 1)));
		steps.put("wait", arg -> {
			long ms = Long.parseLong(arg);
			shadowOf(Looper.getMainLooper()).idleFor(ms, TimeUnit.MILLISECONDS);
		});
		steps.put("png", arg -> {
			View root = dialog() != null ? dialog().getWindow().getDecorView() : top().getWindow().getDecorView();
			Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
			root.draw(new Canvas(bitmap));
			try (FileOutputStream out = new FileOutputStream(arg)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + arg);
		});
		steps.put("touch", arg -> touch(arg, false));
		steps.put("hover", arg -> touch(arg, true));
		steps.put("intent", arg -> {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(arg));
			activities.get(activities.size() - 1).newIntent(intent);
		});
		steps.put("notification", arg -> {
			NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
			List<Notification> all = shadowOf(nm).getAllNotifications();
			all.get(arg == null ? all.size() - 1 : Integer.parseInt(arg) - 1).contentIntent.send();
		});
		steps.put("resume", arg -> activities.get(activities.size() - 1).restart().resume());
		steps.put("frames", arg -> Engine.frames((App) top(), Integer.parseInt(arg)));
		steps.put("quit", arg -> {
			Engine.updateResult = false;
			Engine.frames((App) top(), 1);
		});
		// Each part's steps register here, one line each (a static register(Start) of its own class).
		PushSteps.register(this);
		WeiboSteps.register(this);
		SkynestSteps.register(this);
		AdSteps.register(this);
		QualaTecSteps.register(this);
		com.cydevan.skynest.EngineAds.register(this);
		DkSteps.register(this);
		PaySteps.register();
	}

	private void touch(String arg, boolean hover) {
		String[] xy = arg.split(",");
		float x = Float.parseFloat(xy[0]), y = Float.parseFloat(xy[1]);
		long now = SystemClock.uptimeMillis();
		View root = top().getWindow().getDecorView();
		if (hover) {
			MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, x, y, 0);
			event.setSource(android.view.InputDevice.SOURCE_MOUSE);
			root.dispatchGenericMotionEvent(event);
			return;
		}
		root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	public Activity top() {
		return activities.get(activities.size() - 1).get();
	}

	private Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	public View find(String idName) {
		Context context = RuntimeEnvironment.getApplication();
		int id = context.getResources().getIdentifier(idName, "id", context.getPackageName());
		View view = null;
		if (dialog() != null) {
			view = dialog().getWindow().getDecorView().findViewById(id);
			// a dialog's own buttons (button1 positive, button2 negative, button3 neutral)
			if (view == null)
				view = dialog().getWindow().getDecorView().findViewById(context.getResources().getIdentifier(idName, "id", "android"));
		}
		if (view == null)
			view = top().getWindow().getDecorView().findViewById(id);
		if (view == null)
			throw new IllegalArgumentException("no view with id " + idName + " on screen");
		return view;
	}

	/** Opens an activity of the app, as the system would. */
	@SuppressWarnings({"unchecked", "rawtypes"})
	private void open(Intent intent, int requestCode) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
			if (info != null && info.activityInfo.packageName.equals(app.getPackageName()))
				component = new ComponentName(app, info.activityInfo.name);
		}
		Class<?> cls = null;
		try {
			cls = component == null ? null : Class.forName(component.getClassName());
		} catch (ClassNotFoundException e) {
			cls = null;
		}
		if (cls == null || !Activity.class.isAssignableFrom(cls)) {
			System.out.println("started activity (outside the app): " + intent);
			return;
		}
		// An activity already in the task comes to the front with the intent, as its launch mode says.
		int launchMode = app.getPackageManager().getActivityInfo(component, 0).launchMode;
		boolean clearTop = launchMode == ActivityInfo.LAUNCH_SINGLE_TASK || (intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0;
		boolean singleTop = clearTop || launchMode == ActivityInfo.LAUNCH_SINGLE_TOP || (intent.getFlags() & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0;
		for (int i = activities.size() - 1; i >= 0 && (clearTop || i == activities.size() - 1); i--) {
			if (singleTop && activities.get(i).get().getClass() == cls) {
				while (activities.size() > i + 1) {
					activities.get(activities.size() - 1).get().finish();
					close(false);
				}
				ActivityController<? extends Activity> found = activities.get(i);
				found.newIntent(intent);
				if (!found.get().isResumed())
					found.restart().resume();
				return;
			}
		}
		if (!activities.isEmpty())
			background(activities.get(activities.size() - 1));
		ActivityController controller = Robolectric.buildActivity((Class<Activity>) cls, intent).setup();
		activities.add(controller);
		requestCodes.add(requestCode);
	}

	/** Delivers posted work, runs started services, opens started activities, closes finished ones. */
	public void settle() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		int quiet = 0;
		for (int round = 0; round < 400 && quiet < 6; round++) {
			boolean busy = !shadowOf(Looper.getMainLooper()).isIdle();
			shadowOf(Looper.getMainLooper()).idle();
			Intent service;
			while ((service = shadowOf(app).getNextStartedService()) != null) {
				busy = true;
				runService(service);
			}
			ShadowActivity.IntentForResult started;
			while (!activities.isEmpty() && (started = shadowOf(top()).getNextStartedActivityForResult()) != null) {
				busy = true;
				System.out.println("started activity: " + started.intent);
				open(started.intent, started.requestCode);
			}
			while (!activities.isEmpty() && top().isFinishing()) {
				busy = true;
				close(true);
			}
			if (activities.isEmpty())
				return;
			if (busy) {
				quiet = 0;
			} else {
				quiet++;
				Thread.sleep(50);
			}
		}
	}

	@SuppressWarnings("unchecked")
	private void runService(Intent intent) throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ComponentName component = intent.getComponent();
		if (component == null) {
			ResolveInfo info = app.getPackageManager().resolveService(intent, 0);
			component = info == null ? null : new ComponentName(app, info.serviceInfo.name);
		}
		System.out.println("started service: " + intent);
		if (component == null)
			return;
		Class<? extends Service> cls = (Class<? extends Service>) Class.forName(component.getClassName());
		Robolectric.buildService(cls, intent).create().startCommand(0, ++serviceId);
	}

	/** Pauses and stops an activity, unless it is so already. */
	private static void background(ActivityController<? extends Activity> controller) {
		if (controller.get().isResumed())
			controller.pause();
		if (!(Boolean) ReflectionHelpers.getField(controller.get(), "mStopped"))
			controller.stop();
	}

	private void close(boolean resumeBelow) throws Exception {
		ActivityController<? extends Activity> controller = activities.remove(activities.size() - 1);
		int requestCode = requestCodes.remove(requestCodes.size() - 1);
		Activity finished = controller.get();
		background(controller);
		controller.destroy();
		System.out.println("finished activity: " + finished.getClass().getName());
		if (activities.isEmpty())
			return;
		ActivityController<? extends Activity> below = activities.get(activities.size() - 1);
		if (requestCode >= 0) {
			ShadowActivity shadow = shadowOf(finished);
			shadowOf(below.get()).receiveResult(
					new Intent().setClass(below.get(), finished.getClass()), shadow.getResultCode(), shadow.getResultIntent());
		}
		if (resumeBelow)
			below.restart().resume();
	}

	/** Prints the screen and what the step made happen. */
	private void report() {
		Application app = RuntimeEnvironment.getApplication();
		if (activities.isEmpty()) {
			System.out.println("screen: no activity (the app has ended)");
		} else {
			System.out.println("activity: " + top().getClass().getName() + (top().isFinishing() ? " (finishing)" : ""));
			print(top().findViewById(android.R.id.content), "  ");
		}
		Dialog dialog = dialog();
		if (dialog != null) {
			System.out.println("dialog: " + dialog.getClass().getName());
			print(dialog.findViewById(android.R.id.content), "  ");
		}
		List<android.widget.Toast> shown = shadowOf(app).getShownToasts();
		for (; toasts < shown.size(); toasts++)
			System.out.println("toast: " + ReflectionHelpers.getField(Shadow.extract(shown.get(toasts)), "text"));
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification n : shadowOf(nm).getAllNotifications()) {
			String text = n.extras.getCharSequence(Notification.EXTRA_TITLE) + " / " + n.extras.getCharSequence(Notification.EXTRA_TEXT);
			if (notifications.add(n.when + text))
				System.out.println("notification: " + text);
		}
		Object sms = shadowOf(android.telephony.SmsManager.getDefault()).getLastSentTextMessageParams();
		if (sms != null && sms != lastSms) {
			lastSms = sms;
			org.robolectric.shadows.ShadowSmsManager.TextSmsParams p = (org.robolectric.shadows.ShadowSmsManager.TextSmsParams) sms;
			System.out.println("sms sent: to " + p.getDestinationAddress() + ": " + p.getText());
		}
		List<ShadowLog.LogItem> items = ShadowLog.getLogs();
		for (; logs < items.size(); logs++) {
			ShadowLog.LogItem item = items.get(logs);
			if (item.type >= android.util.Log.DEBUG && !FRAMEWORK_TAGS.contains(item.tag))
				System.out.println("log: " + "VVVDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
		}
		String last = null;
		int repeat = 0;
		for (; calls < Engine.calls.size(); calls++) {
			String call = Engine.calls.get(calls);
			if (call.equals(last)) {
				repeat++;
				continue;
			}
			if (last != null)
				System.out.println("engine: " + last + (repeat > 1 ? " x" + repeat : ""));
			last = call;
			repeat = 1;
		}
		if (last != null)
			System.out.println("engine: " + last + (repeat > 1 ? " x" + repeat : ""));
		for (; requests < Servers.log.size(); requests++)
			System.out.println("server: " + Servers.log.get(requests));
	}

	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		String id = "";
		if (view.getId() != View.NO_ID) {
			try {
				id = " #" + view.getResources().getResourceEntryName(view.getId());
			} catch (RuntimeException e) {
				id = " #" + view.getId();
			}
		}
		String tag = view.getTag() instanceof String ? " [" + view.getTag() + "]" : "";
		String text = "";
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			text = " \"" + tv.getText() + "\"" + (tv.getText().length() == 0 && tv.getHint() != null ? " hint \"" + tv.getHint() + "\"" : "")
					+ (view.isEnabled() ? "" : " (disabled)");
		}
		boolean shown = !id.isEmpty() || !tag.isEmpty() || !text.isEmpty() || view instanceof ImageView
				|| !(view instanceof ViewGroup);
		if (shown)
			System.out.println(indent + view.getClass().getSimpleName() + id + tag + text);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++)
				print(group.getChildAt(i), shown ? indent + "  " : indent);
		}
	}
}
