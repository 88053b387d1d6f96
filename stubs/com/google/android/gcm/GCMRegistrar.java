package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the GCM client library: registration helper. register sends the REGISTER intent
 * to the GCM service (not rebuilt here; its answer arrives as a REGISTRATION intent handled by
 * GCMBaseIntentService). The registration id and the "registered on server" flag live in shared
 * preferences.
 */
public final class GCMRegistrar {

	private static final String TAG = "GCMRegistrar";

	static final String ACTION_REGISTER = "com.google.android.c2dm.intent.REGISTER";
	static final String GSF_PACKAGE = "com.google.android.gsf";
	static final String EXTRA_APPLICATION_PENDING_INTENT = "app";
	static final String EXTRA_SENDER = "sender";

	/** Shared preferences file and keys. */
	static final String PREFERENCES = "com.google.android.gcm";
	static final String PROPERTY_REG_ID = "regId";
	static final String PROPERTY_ON_SERVER = "onServer";

	private GCMRegistrar() {
	}

	/**
	 * Asks the GCM service for a registration id for the given senders.
	 */
	public static void register(Context context, String... senderIds) {
		Intent intent = new Intent(ACTION_REGISTER);
		intent.setPackage(GSF_PACKAGE);
		intent.putExtra(EXTRA_APPLICATION_PENDING_INTENT,
				PendingIntent.getBroadcast(context, 0, new Intent(), 0));
		intent.putExtra(EXTRA_SENDER, TextUtils.join(",", senderIds));
		Log.v(TAG, "Registering app " + context.getPackageName() + " of senders "
				+ intent.getStringExtra(EXTRA_SENDER));
		ComponentName service = context.startService(intent);
		if (service == null) {
			Log.w(TAG, "GCM service not found");
		}
	}

	/**
	 * The stored registration id, or "" when there is none.
	 */
	public static String getRegistrationId(Context context) {
		return getPreferences(context).getString(PROPERTY_REG_ID, "");
	}

	public static boolean isRegisteredOnServer(Context context) {
		return getPreferences(context).getBoolean(PROPERTY_ON_SERVER, false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		Log.v(TAG, "Setting registered on server status as: " + flag);
		getPreferences(context).edit().putBoolean(PROPERTY_ON_SERVER, flag).commit();
	}

	/**
	 * Stores a new registration id; a changed id is not on the server yet.
	 */
	static void setRegistrationId(Context context, String regId) {
		SharedPreferences prefs = getPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		if (!regId.equals(prefs.getString(PROPERTY_REG_ID, ""))) {
			editor.putBoolean(PROPERTY_ON_SERVER, false);
		}
		editor.putString(PROPERTY_REG_ID, regId).commit();
	}

	/**
	 * Removes the stored registration id and returns it ("" when there was none). The "registered
	 * on server" flag stays for the unregistered callback to read.
	 */
	static String clearRegistrationId(Context context) {
		String old = getRegistrationId(context);
		getPreferences(context).edit().remove(PROPERTY_REG_ID).commit();
		return old;
	}

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
	}
}
