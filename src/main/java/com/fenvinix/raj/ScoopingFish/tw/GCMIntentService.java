/*
 * Receives Google Cloud Messaging callbacks for this app. Each callback logs and echoes a message
 * through CommonUtilities.displayMessage. Registration changes go to ServerUtilities and to the
 * advertising SDK, which is initialised again inside each callback that uses it. onMessage and
 * onDeletedMessages also post a system notification through generateNotification.
 */
package com.fenvinix.raj.ScoopingFish.tw;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.google.android.gcm.GCMBaseIntentService;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.hellogcm.app.CommonUtilities;
import com.google.android.gcm.hellogcm.app.ServerUtilities;
import com.intowow.sdk.I2WAPI;

import java.util.List;

public class GCMIntentService extends GCMBaseIntentService {

	private static final String TAG = "GCMIntentService";
	/**
	 * Set by onMessage to the text after the last "@@" of the latest message.
	 */
	private static String NID;

	public GCMIntentService() {
		// The base class is given the sender id to register with.
		super("YOUR_GCM_SENDER_ID");
	}

	/**
	 * Method called on device registered
	 * */
	@Override
	protected void onRegistered(Context context, String registrationId) {
		Log.i(TAG, "Device registered: regId = " + registrationId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_registered));
		ServerUtilities.register(context, registrationId);
		I2WAPI.getInstance().init(context);
		I2WAPI.getInstance().trackPushID(registrationId);
		
	}

	/**
	 * Method called on device unregistred
	 * */
	@Override
	protected void onUnregistered(Context context, String registrationId) {
		Log.i(TAG, "Device unregistered");
		CommonUtilities
				.displayMessage(context, getString(R.string.gcm_unregistered));
		// Server-side removal is attempted only when the server was marked as registered.
		if (GCMRegistrar.isRegisteredOnServer(context)) {
			ServerUtilities.unregister(context, registrationId);
		} else {
			Log.i(TAG, "Ignoring unregister callback");
		}
		I2WAPI.getInstance().init(context.getApplicationContext());
		I2WAPI.getInstance().trackPushID("");
	}

	/**
	 * Method called on Receiving a new message
	 * */
	@Override
	protected void onMessage(Context context, Intent intent) {
		Log.i(TAG, "Received message");
		String message = intent.getStringExtra("message");
		Log.d(TAG, "message = " + message);
		// A trailing "@@" marker splits the payload: "Sale@@42" sets NID to "42" and shows "Sale";
		// with several markers the last one splits, so "a@@b@@c" keeps "a@@b".
		if (message.indexOf("@@") > -1) {
			NID = message.substring(message.lastIndexOf("@@") + 2);
			message = message.substring(0, message.lastIndexOf("@@"));
		}

		CommonUtilities.displayMessage(context, message);
		// notifies user
		generateNotification(context, message);
		
		I2WAPI.getInstance().init(context);
		I2WAPI.getInstance().trackGCMMessage(intent);
	}

	/**
	 * Method called on receiving a deleted message
	 * */
	@Override
	protected void onDeletedMessages(Context context, int total) {
		Log.i(TAG, "Received deleted messages notification");
		// The deleted count fills the gcm_deleted string.
		String message = getString(R.string.gcm_deleted, total);
		CommonUtilities.displayMessage(context, message);
		// notifies user
		generateNotification(context, message);
	}

	/**
	 * Method called on Error
	 * */
	@Override
	public void onError(Context context, String errorId) {
		Log.i(TAG, "Received error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_error, errorId));
		// Codes outside these six get a second log line; the listed ones, and null, get only the
		// first.
		if (errorId != null && !"SERVICE_NOT_AVAILABLE".equals(errorId)
				&& !"ACCOUNT_MISSING".equals(errorId)
				&& !"AUTHENTICATION_FAILED".equals(errorId)
				&& !"INVALID_PARAMETERS".equals(errorId)
				&& !"INVALID_SENDER".equals(errorId)
				&& !"PHONE_REGISTRATION_ERROR".equals(errorId)) {
			Log.i(TAG, "Received error: " + errorId);
		}
	}

	@Override
	protected boolean onRecoverableError(Context context, String errorId) {
		Log.i(TAG, "Received recoverable error: " + errorId);
		CommonUtilities.displayMessage(context,
				getString(R.string.gcm_recoverable_error, errorId));
		// Returns the base class's decision unchanged after echoing the error.
		return super.onRecoverableError(context, errorId);
	}

	/**
	 * Create a notification to inform the user that server has sent a message.
	 */
	@SuppressWarnings("deprecation")
	private static void generateNotification(Context context, String message) {

		String showMessage;
		boolean isHttp = false;

		// Text before the first "http" becomes the notification text and the rest the link: "Play
		// now" followed by a web address shows "Play now " and opens the address.
		if (message.indexOf("http") != -1) {
			showMessage = message.substring(0, message.indexOf("http"));
			isHttp = true;
		} else {
			showMessage = message;
		}
		Log.d("TEST", "showMessage = " + showMessage);
		int icon = R.drawable.icon;
		long when = System.currentTimeMillis();

		NotificationManager notificationManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification(icon, showMessage, when);

		String title = context.getString(R.string.app_name);

		/*
		 * 判斷 由那個Activiy 也需判斷 是否要連線上網頁
		 */
		ActivityManager mActivityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		@SuppressWarnings("deprecation")
		List<ActivityManager.RunningTaskInfo> mRunningTasks = mActivityManager
				.getRunningTasks(30);
		// With no running task at all, the link or the CommonUtilities target activity is opened.
		Intent notificationIntent = isHttp ? new Intent(Intent.ACTION_VIEW,
				Uri.parse(message.substring(message.indexOf("http"))))
				: new Intent(context, CommonUtilities.CLICK_NOTIFICATION_WILL_OPEN_ACTIVITY);
		// Scans up to 30 running tasks. A link wins at the first task. Otherwise the scan stops at
		// the first task whose base activity is in this package and uses an empty Intent; tasks
		// from other packages set the CommonUtilities target activity and the scan continues.
		for (ActivityManager.RunningTaskInfo amTask : mRunningTasks) {
			Log.d("TEST", "context.getPackageName() = "
					+ context.getPackageName());
			Log.d("TEST",
					"amTask.baseActivity.getPackageName() = "
							+ amTask.baseActivity.getPackageName());
			if (isHttp) {
				Uri uri = Uri.parse(message.substring(message
						.indexOf("http")));
				notificationIntent = new Intent(Intent.ACTION_VIEW, uri);
				break;
			} else if (amTask.baseActivity.getPackageName().equals(
					context.getPackageName())) {
				notificationIntent = new Intent();
				Log.d("TEST", "equals");
				break;
			} else {
				notificationIntent = new Intent(context,
						CommonUtilities.CLICK_NOTIFICATION_WILL_OPEN_ACTIVITY);
				Log.d("TEST", "not equals");
			}
		}
		// 通知點選後的Activity[跳出訊息的Call Activity]

		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		// 設定PendingIntent
		PendingIntent intent = PendingIntent.getActivity(context, 0,
				notificationIntent, 0);
		// The PendingIntent fires the chosen intent with CLEAR_TOP and SINGLE_TOP, so an existing
		// instance of the target is brought forward rather than stacked.
		notification.setLatestEventInfo(context, title, showMessage, intent);
		// Auto-cancel removes the notification once it is tapped.
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		// Id 0 is fixed, so each new notification replaces the previous one.
		notificationManager.notify(0, notification);

	}

}
