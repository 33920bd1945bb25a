package com.cydevan.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.cydevan.skynest.Skynest;

import host.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

	@Before
	public void setUp() {
		Engine.reset();
	}

	private ActivityController<App> launch() {
		ActivityController<App> controller = Robolectric.buildActivity(App.class).setup();
		Engine.frames(controller.get(), 1);
		return controller;
	}

	@Test
	public void launchShowsTheSurfaceAndRunsFramesAgainstTheEngine() {
		App app = launch().get();
		assertSame(app, Globals.getActivity());
		assertSame(app.m_view.getParent(), Globals.getRootViewGroup());
		Engine.frames(app, 2);
		assertEquals(Arrays.asList("nativeConfig", "nativeGetPossibleOrientations", "nativeInit", "nativeResize",
				"nativeResume", "nativeUpdate", "nativeUpdate", "nativeUpdate"), names());
		assertFalse(app.isFinishing());
	}

	@Test
	@Config(qualifiers = "land")
	public void landscapeOnlyGameRunsInLandscape() {
		Engine.orientations = 2;
		launch();
		assertEquals(Arrays.asList("nativeConfig", "nativeGetPossibleOrientations", "nativeInit", "nativeResize",
				"nativeResume", "nativeUpdate"), names());
		assertEquals("nativeInit(470, 320)", Engine.calls.get(2));
	}

	@Test
	public void engineAnsweringFalseToUpdateFinishesTheGame() {
		App app = launch().get();
		Engine.updateResult = false;
		Engine.frames(app, 1);
		assertTrue(app.isFinishing());
	}

	@Test
	public void touchAndHoverReachTheEngineOnTheNextFrame() {
		App app = launch().get();
		long now = SystemClock.uptimeMillis();
		app.m_view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 20, 0));
		MotionEvent hover = MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 30, 40, 0);
		app.m_view.onHoverEvent(hover);
		assertFalse(Engine.calls.toString().contains("nativeInput"));
		Engine.frames(app, 1);
		assertTrue(Engine.calls.contains("nativeInput(0, 10.0, 20.0, 0)"));
		assertTrue(Engine.calls.contains("nativeInput(7, 30.0, 40.0, 0)"));
	}

	@Test
	public void keysAndControllerAxesReachTheEngineWhichDecidesWhatBackDoes() {
		App app = launch().get();
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		MotionEvent stick = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0.5f, 0, 0);
		stick.setSource(InputDevice.SOURCE_JOYSTICK);
		app.dispatchGenericMotionEvent(stick);
		Engine.frames(app, 1);
		assertFalse(app.isFinishing());
		assertTrue(Engine.calls.containsAll(Arrays.asList("nativeKeyInput(4, 0, 0, 0)", "nativeKeyInput(4, 1, 0, 0)",
				"nativeInputAxis(0, 0.5, 0)")));
	}

	@Test
	public void deepLinkReachesTheEngineOnTheNextFrameUnlessFromHistory() {
		ActivityController<App> controller = launch();
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://level/1-2")));
		controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("game://old"))
				.addFlags(Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY));
		Engine.frames(controller.get(), 1);
		assertTrue(Engine.calls.contains("nativeLoadFromUrl(\"game://level/1-2\")"));
		assertFalse(Engine.calls.toString().contains("game://old"));
	}

	@Test
	public void lifecycleReachesEveryListenerEvenWhenOneUnregistersItself() {
		ActivityController<App> controller = launch();
		final List<String> heard = new ArrayList<String>();
		IActivityListener leaving = new Listener(heard, "leaving:") {
			@Override
			public void onPause() {
				super.onPause();
				Globals.unregisterActivityListener(this);
			}
		};
		Globals.registerActivityListener(leaving);
		Globals.registerActivityListener(new Listener(heard, ""));
		controller.pause();
		controller.resume();
		Skynest.onPause();
		Skynest.onActivityResult(1, 2, null);
		Shadows.shadowOf(Looper.getMainLooper()).idle();
		controller.destroy();
		assertEquals(Arrays.asList("leaving:pause", "pause", "resume", "pause", "result 1 2", "destroy"), heard);
	}

	@Test
	public void activityIsRequiredBeforeUse() {
		Globals.setActivity(null);
		try {
			Globals.getActivity();
			fail();
		} catch (IllegalStateException expected) {
		}
	}

	private static List<String> names() {
		List<String> names = new ArrayList<String>();
		for (String call : Engine.calls)
			names.add(call.substring(0, call.indexOf('(')));
		return names;
	}

	private static class Listener implements IActivityListener {
		private final List<String> heard;
		private final String prefix;

		Listener(List<String> heard, String prefix) {
			this.heard = heard;
			this.prefix = prefix;
		}

		public void onResume() {
			heard.add(prefix + "resume");
		}

		public void onDestroy() {
			heard.add(prefix + "destroy");
		}

		public void onPause() {
			heard.add(prefix + "pause");
		}

		public void onNewIntent(Intent intent) {
			heard.add(prefix + "intent");
		}

		public void onActivityResult(int requestCode, int resultCode, Intent data) {
			heard.add(prefix + "result " + requestCode + " " + resultCode);
		}
	}
}
