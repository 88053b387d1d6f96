package com.intowow.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the intowow ad SDK: its entry point. No ads and no network: startAd reports done
 * at once, tracking calls are logged. Every call but init throws IllegalStateException before
 * init.
 */
public final class I2WAPI {

	private static final String TAG = "I2WAPI";

	private static I2WAPI instance;

	private Context context;
	private boolean debug;
	private String senderId;
	private String pushId;

	public interface OnAdFinishHandler {
		void onDone();
	}

	private I2WAPI() {
	}

	public static synchronized I2WAPI getInstance() {
		if (instance == null) {
			instance = new I2WAPI();
		}
		return instance;
	}

	public synchronized void init(Context context) {
		Context app = context.getApplicationContext();
		this.context = app != null ? app : context;
		log("init " + this.context.getPackageName());
	}

	public synchronized void setDebug(boolean debug) {
		checkInit();
		this.debug = debug;
	}

	public synchronized void registerGCM(String senderId) {
		checkInit();
		this.senderId = senderId;
		log("registerGCM " + senderId);
	}

	public void trackEvent(String name) {
		trackEvent(name, null);
	}

	public synchronized void trackEvent(String name, String extra) {
		checkInit();
		log("trackEvent " + name + (extra != null ? " " + extra : ""));
	}

	public synchronized void trackPushID(String pushId) {
		checkInit();
		this.pushId = pushId;
		log("trackPushID " + pushId + " (sender " + senderId + ")");
	}

	public synchronized void trackGCMMessage(Intent intent) {
		checkInit();
		Bundle extras = intent != null ? intent.getExtras() : null;
		log("trackGCMMessage " + (extras != null ? extras.toString() : "(no extras)")
				+ " (push id " + pushId + ")");
	}

	/**
	 * Shows no ad: calls handler.onDone() right away.
	 */
	public void startAd(OnAdFinishHandler handler) {
		synchronized (this) {
			checkInit();
			log("startAd: no ad");
		}
		handler.onDone();
	}

	private void checkInit() {
		if (context == null) {
			throw new IllegalStateException("I2WAPI.init(Context) must be called first");
		}
	}

	private void log(String text) {
		if (debug) {
			Log.d(TAG, text);
		} else {
			Log.i(TAG, text);
		}
	}
}
