package com.google.android.gcm;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the GCM client library: the base of the app's GCMIntentService. It turns the
 * GCM service's REGISTRATION intent (extras registration_id / unregistered / error) and RECEIVE
 * intent (message_type deleted_messages with total_deleted, else a message) into the callbacks
 * below, and keeps the registration id in GCMRegistrar.
 */
public abstract class GCMBaseIntentService extends IntentService {

	private static final String TAG = "GCMBaseIntentService";

	static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	static final String EXTRA_REGISTRATION_ID = "registration_id";
	static final String EXTRA_UNREGISTERED = "unregistered";
	static final String EXTRA_ERROR = "error";
	static final String EXTRA_MESSAGE_TYPE = "message_type";
	static final String VALUE_DELETED_MESSAGES = "deleted_messages";
	static final String EXTRA_TOTAL_DELETED = "total_deleted";
	static final String ERROR_SERVICE_NOT_AVAILABLE = "SERVICE_NOT_AVAILABLE";

	protected GCMBaseIntentService(String... senderIds) {
		super("GCMIntentService-" + TextUtils.join(",", senderIds));
	}

	protected abstract void onRegistered(Context context, String registrationId);

	protected abstract void onUnregistered(Context context, String registrationId);

	protected abstract void onMessage(Context context, Intent intent);

	protected abstract void onError(Context context, String errorId);

	protected void onDeletedMessages(Context context, int total) {
	}

	/**
	 * A recoverable error (SERVICE_NOT_AVAILABLE); true asks for a retry.
	 */
	protected boolean onRecoverableError(Context context, String errorId) {
		return true;
	}

	@Override
	protected final void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		Context context = getApplicationContext();
		String action = intent.getAction();
		if (ACTION_REGISTRATION.equals(action)) {
			handleRegistration(context, intent);
		} else if (ACTION_RECEIVE.equals(action)) {
			if (VALUE_DELETED_MESSAGES.equals(intent.getStringExtra(EXTRA_MESSAGE_TYPE))) {
				onDeletedMessages(context, totalDeleted(intent));
			} else {
				onMessage(context, intent);
			}
		} else {
			Log.w(TAG, "Unknown action: " + action);
		}
	}

	private void handleRegistration(Context context, Intent intent) {
		String regId = intent.getStringExtra(EXTRA_REGISTRATION_ID);
		String error = intent.getStringExtra(EXTRA_ERROR);
		if (regId != null) {
			Log.v(TAG, "Registered: " + regId);
			GCMRegistrar.setRegistrationId(context, regId);
			onRegistered(context, regId);
		} else if (intent.hasExtra(EXTRA_UNREGISTERED)) {
			String old = GCMRegistrar.clearRegistrationId(context);
			Log.v(TAG, "Unregistered: " + old);
			onUnregistered(context, old);
		} else if (error != null) {
			Log.v(TAG, "Registration error: " + error);
			// The GCM client library schedules a retry with growing backoff through AlarmManager
			// at this point; this stub schedules nothing and only logs.
			if (ERROR_SERVICE_NOT_AVAILABLE.equals(error)) {
				if (onRecoverableError(context, error)) {
					// No GCM service answers here: the next GCMRegistrar.register is the retry.
					Log.v(TAG, "Retry left to the next register call");
				}
			} else {
				onError(context, error);
			}
		} else {
			Log.w(TAG, "REGISTRATION intent without registration_id, unregistered or error");
		}
	}

	private static int totalDeleted(Intent intent) {
		Bundle extras = intent.getExtras();
		Object total = extras == null ? null : extras.get(EXTRA_TOTAL_DELETED);
		if (total instanceof Number) {
			return ((Number) total).intValue();
		}
		if (total != null) {
			try {
				return Integer.parseInt(total.toString().trim());
			} catch (NumberFormatException e) {
				Log.w(TAG, "Bad total_deleted: " + total);
			}
		}
		return 0;
	}
}
