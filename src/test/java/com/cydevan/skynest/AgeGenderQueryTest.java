package com.cydevan.skynest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.cydevan.fusion.App;

import host.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AgeGenderQueryTest {

	private App app;
	private AgeGenderQuery query;

	@Before
	public void setUp() {
		Engine.reset();
		app = Robolectric.buildActivity(App.class).setup().get();
		Engine.frames(app, 1);
		Engine.calls.clear();
		query = show(7, true);
	}

	private AgeGenderQuery show(long handle, boolean cancellable) {
		AgeGenderQuery query = new AgeGenderQuery(handle);
		query.setCancellable(cancellable);
		query.show();
		shadowOf(Looper.getMainLooper()).idle();
		return query;
	}

	private View tagged(String name) {
		return query.view.findViewWithTag("cydevan_agegender_" + name);
	}

	private void pick(String list, String text) {
		ListView view = (ListView) tagged("birthday_listview_" + list);
		int i = 0;
		while (!text.equals(view.getItemAtPosition(i)))
			i++;
		view.performItemClick(null, i, i);
	}

	private void date(String day, String month, int year) {
		pick("day", day);
		pick("month", month);
		pick("year", Integer.toString(year));
	}

	private static void touch(View view, int action) {
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, view.getWidth() / 2f, view.getHeight() / 2f, 0));
	}

	private void back() {
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		app.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void doneSendsAgeDateAndGenderToTheEngineOnTheNextFrame() {
		query.setRequiresGender(true);
		date("1", "January", 2000);
		tagged("male_radio_view").performClick();
		AgeGenderQueryUI ui = query.view;
		touch(ui.doneImage, MotionEvent.ACTION_DOWN);
		touch(ui.doneImage, MotionEvent.ACTION_UP);
		assertNull(ui.getParent());
		assertTrue(Engine.calls.isEmpty());
		Engine.frames(app, 1);
		int age = Calendar.getInstance().get(Calendar.YEAR) - 2000;
		assertEquals(Arrays.asList("onNativeCompleted(7, " + age + ", \"2000-01-01\", \"male\")", "nativeUpdate()"), Engine.calls);
	}

	@Test
	public void genderIsAskedFromThirteenOnAndThenRequired() {
		query.setRequiresGender(true);
		int year = Calendar.getInstance().get(Calendar.YEAR);
		date("1", "January", year - 12);
		assertNotEquals(View.VISIBLE, tagged("gender_selection").getVisibility());
		assertTrue(query.view.doneEnabled);
		pick("year", Integer.toString(year - 14));
		assertEquals(View.VISIBLE, tagged("gender_selection").getVisibility());
		assertFalse(query.view.doneEnabled);
		tagged("female_radio_view").performClick();
		assertTrue(query.view.doneEnabled);
	}

	@Test
	public void doneNeedsADayThatTheMonthHas() {
		tagged("male_radio_view").performClick();
		query.setRequiresGender(true);
		assertFalse(query.view.doneEnabled);
		date("29", "February", 2001);
		assertFalse(query.view.doneEnabled);
		pick("year", "2000");
		assertTrue(query.view.doneEnabled);
		pick("month", "April");
		pick("day", "31");
		assertFalse(query.view.doneEnabled);
		pick("day", "30");
		assertTrue(query.view.doneEnabled);
	}

	@Test
	public void closeAndBackCancelWhenCancellableAndDestroyRemoves() {
		tagged("close_button_frame").performClick();
		assertNull(query.view);
		query = show(8, false);
		back();
		assertNotNull(query.view);
		assertFalse(app.isFinishing());
		query.setCancellable(true);
		back();
		assertNull(query.view);
		query = show(9, true);
		query.destroy();
		assertNull(query.view);
		Engine.frames(app, 1);
		assertEquals(Arrays.asList("onNativeCancel(7)", "onNativeCancel(8)", "nativeUpdate()"), Engine.calls);
	}

	@Test
	public void coloursKeepChannelsFrom0x80Up() {
		query.setTextColor((byte) 0xC0, (byte) 0x80, (byte) 0x40, (byte) 0xFF);
		query.setButtonTextColor((byte) 0x40, (byte) 0x80, (byte) 0xC0, (byte) 0x90);
		assertEquals(Color.argb(0xFF, 0xC0, 0x80, 0x40), ((TextView) tagged("introduction_text")).getCurrentTextColor());
		assertEquals(Color.argb(0x90, 0x40, 0x80, 0xC0), ((TextView) tagged("done_text")).getCurrentTextColor());
	}

	@Test
	public void linksHighlightWhilePressedAndOpenTheBrowser() {
		query.setHighlightColor((byte) 0xFF, (byte) 0x80, (byte) 0x00, (byte) 0xFF);
		TextView terms = (TextView) tagged("termsofservice_text");
		touch(terms, MotionEvent.ACTION_DOWN);
		assertEquals(Color.argb(0xFF, 0xFF, 0x80, 0x00), terms.getCurrentTextColor());
		touch(terms, MotionEvent.ACTION_UP);
		assertEquals(Uri.parse("http://www.company.example/eula"), shadowOf(app).getNextStartedActivity().getData());
		TextView privacy = (TextView) tagged("privacypolicy_text");
		touch(privacy, MotionEvent.ACTION_DOWN);
		touch(privacy, MotionEvent.ACTION_UP);
		assertEquals(Uri.parse("http://www.company.example/privacy/"), shadowOf(app).getNextStartedActivity().getData());
	}
}
