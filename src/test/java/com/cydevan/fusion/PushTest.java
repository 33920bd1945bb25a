package com.cydevan.fusion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import host.Engine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

	private static final String PAYLOAD = "{\"gcm\":{\"alert\":\"New levels are out\",\"title\":\"Fusion\",\"large-icon\":\"ic_launcher\"}}";

	private Application app;

	@Before
	public void setUp() {
		Engine.reset();
		GCMIntentService.setEnabled(true);
		app = RuntimeEnvironment.getApplication();
	}

	/** Delivers an intent of the push service as the host does: to the receiver, which starts the service. */
	private void deliver(String action, String extra, String value) {
		String pkg = app.getPackageName();
		app.sendBroadcast(new Intent(action).setPackage(pkg).addCategory(pkg).putExtra(extra, value));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		ServiceController<GCMIntentService> service = Robolectric.buildService(GCMIntentService.class, started)
				.create().startCommand(0, 1);
		shadowOf((Looper) ReflectionHelpers.getField(service.get(), "mServiceLooper")).idle();
	}

	private void message(String payload) {
		deliver("com.google.android.c2dm.intent.RECEIVE", "payload", payload);
	}

	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	@Test
	public void registrationIdReachesTheEngine() {
		deliver("com.google.android.c2dm.intent.REGISTRATION", "registration_id", "dev-42");
		assertTrue(Engine.calls.contains("announceRegistrationID(\"dev-42\")"));
	}

	@Test
	public void messageWhilePlayingReachesTheEngine() {
		Robolectric.buildActivity(App.class).setup();
		message(PAYLOAD);
		assertTrue(Engine.calls.contains("announceMessage(\"" + PAYLOAD + "\")"));
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void messageWhilePausedBecomesANotificationThatOpensTheGame() {
		Robolectric.buildActivity(App.class).setup().pause().stop();
		message(PAYLOAD);
		assertFalse(Engine.calls.toString().contains("announceMessage"));
		Notification notification = notifications().get(0);
		assertEquals("Fusion", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("New levels are out", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertNotNull(notification.getLargeIcon());
		Intent open = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(App.class.getName(), open.getComponent().getClassName());
		assertEquals(PAYLOAD, open.getStringExtra("payload"));
	}

	@Test
	public void tappedNotificationHandsItsMessageToTheEngineWhilePlaying() {
		ActivityController<App> game = Robolectric.buildActivity(App.class).setup().pause().stop();
		message(PAYLOAD);
		game.newIntent(shadowOf(notifications().get(0).contentIntent).getSavedIntent()).restart().resume();
		Engine.frames(game.get(), 1);
		assertTrue(Engine.calls.contains("announceMessage(\"" + PAYLOAD + "\")"));
	}

	@Test
	public void pausedMessageWithoutTitleIsNamedAfterTheAppAndBadPayloadsAreDropped() {
		Robolectric.buildActivity(App.class).setup().pause();
		message("{\"gcm\":{\"alert\":\"Come back\"}}");
		message("{\"gcm\":{\"title\":\"no alert\"}}");
		message("not json");
		assertEquals(1, notifications().size());
		Notification notification = notifications().get(0);
		assertEquals("Fusion Game", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(app.getApplicationInfo().icon, notification.getSmallIcon().getResId());
		assertFalse(Engine.calls.toString().contains("announceMessage"));
	}

	@Test
	public void disabledByTheEngineDropsMessagesUntilEnabledAgain() {
		Robolectric.buildActivity(App.class).setup();
		GCMIntentService.setEnabled(false);
		message(PAYLOAD);
		assertFalse(Engine.calls.toString().contains("announceMessage"));
		GCMIntentService.setEnabled(true);
		message(PAYLOAD);
		assertTrue(Engine.calls.contains("announceMessage(\"" + PAYLOAD + "\")"));
	}
}
