package com.google.android.gcm.hellogcm.app;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gcm.GCMRegistrar;

/**
 * Base of the game activity: registers with GCM on request and, while it exists, shows the
 * text of CommonUtilities.displayMessage as a Toast. Sets no content (subclasses request
 * window features after super.onCreate).
 */
public class GCMActivity extends Activity {

	private static final String TAG = "GCMActivity";

	private final BroadcastReceiver messageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String message = intent.getStringExtra(CommonUtilities.EXTRA_MESSAGE);
			if (message != null) {
				Toast.makeText(GCMActivity.this, message, Toast.LENGTH_LONG).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		registerReceiver(messageReceiver, new IntentFilter(CommonUtilities.DISPLAY_MESSAGE_ACTION));
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(messageReceiver);
		super.onDestroy();
	}

	/**
	 * No stored registration id: asks GCM for one (the answer reaches GCMIntentService). An id
	 * not yet on the server: posts it there on a background thread.
	 */
	public void requestRegId() {
		final String regId = GCMRegistrar.getRegistrationId(this);
		if (regId.length() == 0) {
			GCMRegistrar.register(this, CommonUtilities.SENDER_ID);
		} else if (!GCMRegistrar.isRegisteredOnServer(this)) {
			final Context context = getApplicationContext();
			new Thread(new Runnable() {
				@Override
				public void run() {
					ServerUtilities.register(context, regId);
				}
			}, "GCM server register").start();
		} else {
			Log.i(TAG, "Already registered: " + regId);
		}
	}
}
