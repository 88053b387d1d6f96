package com.google.android.gcm.hellogcm.app;

import android.content.Context;
import android.content.Intent;

import com.fenvinix.raj.ScoopingFish.tw.FirstActivity;

/**
 * Push settings shared by the activities, GCMIntentService and ServerUtilities, and the
 * broadcast that shows push text in an open GCMActivity.
 */
public final class CommonUtilities {

	/** The Google account name posted with the registration id; set by mActivity. */
	public static String GMAIL;

	/** GCM sender id (the project number). */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/** The app's push server; /register and /unregister are posted under it. */
	public static String SERVER_URL = "http://127.0.0.1:8080/gcm_server";

	/** Opened by a notification without a link when the app's task is not running. */
	public static final Class<?> CLICK_NOTIFICATION_WILL_OPEN_ACTIVITY = FirstActivity.class;

	/** Action of the broadcast displayMessage sends. */
	public static final String DISPLAY_MESSAGE_ACTION = "com.fenvinix.raj.ScoopingFish.tw.DISPLAY_MESSAGE";

	/** Extra holding the text in that broadcast. */
	public static final String EXTRA_MESSAGE = "message";

	private CommonUtilities() {
	}

	/**
	 * Broadcasts the text; an open GCMActivity shows it.
	 */
	public static void displayMessage(Context context, String message) {
		Intent intent = new Intent(DISPLAY_MESSAGE_ACTION);
		intent.putExtra(EXTRA_MESSAGE, message);
		context.sendBroadcast(intent);
	}
}
