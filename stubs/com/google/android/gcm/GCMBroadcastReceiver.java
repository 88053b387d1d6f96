package com.google.android.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

/**
 * Stand-in for the GCM client library: the receiver of the GCM service's RECEIVE and
 * REGISTRATION broadcasts. It hands the intent to the app's own GCMIntentService
 * (&lt;package&gt;.GCMIntentService).
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

	private static final String TAG = "GCMBroadcastReceiver";

	@Override
	public void onReceive(Context context, Intent intent) {
		String className = context.getPackageName() + ".GCMIntentService";
		Log.v(TAG, "onReceive: " + intent.getAction() + " -> " + className);
		Intent service = new Intent(intent);
		service.setClassName(context.getPackageName(), className);
		context.startService(service);
	}
}
