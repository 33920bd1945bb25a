package com.cydevan.fusion;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;

/**
 * Status bar notifications of the game; tapping one opens the game with its payload.
 */
public class LocalNotificationsWrapper {

	public static String getNameFor(Context context) {
		return context.getPackageManager().getApplicationLabel(context.getApplicationInfo()).toString();
	}

	/**
	 * Posts a notification now, shown as of timeDiff seconds from now. Icons and sound are resource
	 * names ("" for the app's icon, "default" for the default sound).
	 */
	@SuppressWarnings("deprecation")
	public static void notifyImmediately(Context context, String id, String title, String message, int timeDiff,
			String smallIcon, String sound, String largeIcon, String payload) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder builder;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			manager.createNotificationChannel(new NotificationChannel(id, getNameFor(context), NotificationManager.IMPORTANCE_DEFAULT));
			builder = new Notification.Builder(context, id);
		} else {
			builder = new Notification.Builder(context);
		}
		int small = resource(context, smallIcon, "drawable");
		int large = resource(context, largeIcon, "drawable");
		int raw = resource(context, sound, "raw");
		builder.setSmallIcon(small != 0 ? small : context.getApplicationInfo().icon)
				.setContentTitle(title).setContentText(message).setAutoCancel(true)
				.setWhen(System.currentTimeMillis() + timeDiff * 1000L);
		if (large != 0)
			builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), large));
		if ("default".equals(sound))
			builder.setDefaults(Notification.DEFAULT_SOUND);
		else if (raw != 0)
			builder.setSound(Uri.parse("android.resource://" + context.getPackageName() + "/" + raw));
		Intent intent = new Intent(context, App.class).putExtra("payload", payload);
		builder.setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT));
		manager.notify(id, 0, builder.build());
	}

	private static int resource(Context context, String name, String type) {
		return name == null || name.isEmpty() ? 0 : context.getResources().getIdentifier(name, type, context.getPackageName());
	}
}
