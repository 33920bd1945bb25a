package com.cydevan.fusion;

/**
 * Hands the push service's registration id and messages to the native engine.
 */
public class RemoteNotificationsClientWrapper {

	// True while the game is not on screen: messages then become local notifications.
	public static boolean sm_paused = true;

	public static native void announceRegistrationID(String registrationId);

	public static native void announceMessage(String payload);
}
