package com.cydevan.fusion;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;

import org.json.JSONObject;

public class GCMIntentService extends GCMBaseIntentService {

	private final static String TAG = "GCMIntentService";

	private static boolean sm_enabled = true; // Handle messages when true.

	public static void setEnabled(final boolean enabled) {
		sm_enabled = enabled;
	}

	public GCMIntentService() {
		super("YOUR_GCM_SENDER_ID"); // Project ID
		Log.i(TAG, "GCMIntentService");
	}

	/**
	 * Callback from intent service when an error condition occurred.
	 * 
	 * @param context
	 *            the context
	 * @param errorId
	 *            the error code
	 */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
	}

	/**
	 * Callback from intent service when the a message was received.
	 * 
	 * Parses the JSON payload from the intent. While the app is paused, a
	 * local notification is constructed from it to be displayed on the user's
	 * notification bar, with the entire JSON payload as its extra meta-data;
	 * otherwise the payload is announced to the remote notifications client.
	 * 
	 * @param context
	 *            the context
	 * @param intent
	 *            the intent containing the notification data.
	 */
	@Override
	public void onMessage(Context context, Intent intent) {
		if (!sm_enabled) {
			return;
		}
    	
  Log.d(TAG, "Received message: ");

  Log.d(TAG, "payload: " + intent.getStringExtra("payload"));

  System.loadLibrary(Globals.getLibraryName());

  if (intent.getStringExtra("payload") != null) {
    try {
      String payload = intent.getStringExtra("payload");
      JSONObject jsonObject = new JSONObject(payload);
      JSONObject gcmObject = jsonObject.getJSONObject("gcm");
      String alertMessage = gcmObject.getString("alert");
      String title = null;
      String soundName = "default";
      String largeIcon = "";
      String smallIcon = "";
      try {
        title = gcmObject.getString("title");
      } catch (Exception e) {
        // No title specified.
      }

      if (title == null) {
        title = LocalNotificationsWrapper.getNameFor(context);
      }

      try {
        soundName = gcmObject.getString("sound");
      } catch (Exception e) {
        // No sound specified.
      }
      try {
        smallIcon = gcmObject.getString("small-icon");
      } catch (Exception e) {
        // No small-icon specified.
      }
      try {
        largeIcon = gcmObject.getString("large-icon");
      } catch (Exception e) {
        // No large-icon specified.
      }
      if(RemoteNotificationsClientWrapper.sm_paused){
        LocalNotificationsWrapper.notifyImmediately(context,
          "com.cydevan.fusion:remoteMessage", title, alertMessage, 0 /* timeDiff */, smallIcon, soundName, largeIcon, payload);
      }else{
        RemoteNotificationsClientWrapper.announceMessage(payload);
      }

    } catch (Exception e) {
      Log.d(TAG, "Notification payload parsing error: malformed payload.");
    }
  }
  }

	/**
	 * Callback from intent service when a recoverable error occurred.
	 * 
	 * @param context
	 *            the context.
	 * @param errorId
	 *            the error code.
	 */
	@Override
	public boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		return true;
	}

	/**
	 * Callback from intent service when the device was succesfully registered
	 * for GCM.
	 * 
	 * @param context
	 *            the context.
	 * @param registrationId
	 *            the registration ID for the device.
	 */
	@Override
	public void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Received registration ID: " + registrationId);
	    RemoteNotificationsClientWrapper.announceRegistrationID(registrationId);
	}

	/**
	 * Callback from intent service when the device was unregistered from GCM.
	 * 
	 * @param context
	 *            the context.
	 * @param registrationId
	 *            the registration ID that was removed.
	 */
	@Override
	public void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "onUnregistered() ID: " + registrationId);
	}
}
