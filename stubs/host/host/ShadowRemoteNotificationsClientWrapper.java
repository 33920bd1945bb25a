/*
 * Stand-in for the native engine's side of RemoteNotificationsClientWrapper's `native` methods:
 * records the push registration id and messages the engine is handed (see Engine).
 */
package host;

import com.cydevan.fusion.RemoteNotificationsClientWrapper;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(RemoteNotificationsClientWrapper.class)
public class ShadowRemoteNotificationsClientWrapper {

	@Implementation
	public static void announceRegistrationID(String registrationId) {
		Engine.record("announceRegistrationID", registrationId);
	}

	@Implementation
	public static void announceMessage(String payload) {
		Engine.record("announceMessage", payload);
	}
}
