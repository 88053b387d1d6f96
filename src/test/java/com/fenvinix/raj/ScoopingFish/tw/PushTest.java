/*
 * Feeds GCM traffic through the app's receiver and service as a device would. push broadcasts a
 * GCM intent, lets the main looper deliver it, checks that GCMIntentService was started, runs that
 * service by hand, and returns the notification posted with id 0. The tests cover registration
 * posted to a local HTTP server, messages shown as a toast and a notification whose tap target
 * depends on the running tasks, and the deleted-messages and error replies.
 */
package com.fenvinix.raj.ScoopingFish.tw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fenvinix.title.GameRun;
import com.fenvinix.title.GameTestRunner;
import com.google.android.gcm.GCMRegistrar;
import com.google.android.gcm.hellogcm.app.CommonUtilities;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Push registration, push messages, push trouble. */
@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class PushTest {
	/**
	 * GCM's actions for registration results and for incoming messages; the request the app sends
	 * uses the REGISTER action checked below.
	 */
	private static final String REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
	private static final String RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
	private final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The first test points SERVER_URL at a local server, so the original value is kept here and
	 * restored in tearDown.
	 */
	private final String serverUrl = CommonUtilities.SERVER_URL;
	private GameRun run;
	private HttpServer server;

	@After
	public void tearDown() {
		run.finish();
		CommonUtilities.SERVER_URL = serverUrl;
		if (server != null) {
			server.stop(0);
		}
	}

	private Notification push(Intent gcm) {
		// The broadcast carries the app's package name as its category, as a real GCM broadcast
		// does.
		app.sendBroadcast(gcm.addCategory(app.getPackageName()));
		GameRun.idle();
		Intent service = shadowOf(app).getNextStartedService();
		assertEquals(new ComponentName(app, GCMIntentService.class), service.getComponent());
		// Robolectric does not run a started service by itself, so the service is created, run on
		// this thread for that one intent, and destroyed.
		Robolectric.buildIntentService(GCMIntentService.class, service).create().handleIntent().destroy();
		GameRun.idle();
		// Each push reads the notification posted with id 0, which is the latest one posted.
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
	}

	/**
	 * Fakes the running-task list; each package becomes a task whose base activity is package +
	 * ".Main". With no call, no task is running.
	 */
	private void tasks(String... packages) {
		List<ActivityManager.RunningTaskInfo> list = new ArrayList<>();
		for (String p : packages) {
			ActivityManager.RunningTaskInfo t = new ActivityManager.RunningTaskInfo();
			t.baseActivity = new ComponentName(p, p + ".Main");
			list.add(t);
		}
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(list);
	}

	@Test
	public void aGoogleAccountRegistersAndTheIdIsPostedToTheServer() throws Exception {
		List<String> posts = new ArrayList<>();
		// Port 0 picks a free port. The handler records path and body, then answers 200 with no
		// body (the -1).
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			// The handler runs on the server's own thread while the test reads the list, hence the
			// lock.
			synchronized (posts) {
				posts.add(ex.getRequestURI().getPath() + " " + new String(ex.getRequestBody().readAllBytes(), "UTF-8"));
			}
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		server.start();
		// The "/gcm" base makes the endpoints /gcm/register and /gcm/unregister.
		CommonUtilities.SERVER_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/gcm";
		// The Google account is added before launch; the expected email field shows that its name
		// is what gets posted.
		shadowOf(AccountManager.get(app)).addAccount(new Account("player@gmail.com", "com.google"));
		run = GameRun.start();
		// No registration id is stored yet, so starting the game asks GCM for one.
		Intent register = shadowOf(app).getNextStartedService();
		assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());

		push(new Intent(REGISTRATION).putExtra("registration_id", "reg-1"));
		assertEquals(app.getString(R.string.gcm_registered), ShadowToast.getTextOfLatestToast());
		// The post is checked right after push returns, because ServerUtilities blocks inside the
		// service, which runs on this thread.
		assertEquals(Arrays.asList("/gcm/register regId=reg-1&email=player%40gmail.com"), posts);
		assertTrue(GCMRegistrar.isRegisteredOnServer(app));
		assertTrue(ShadowLog.getLogsForTag("I2WAPI").stream().anyMatch(l -> l.msg.contains("trackPushID reg-1")));

		// An "unregistered" reply posts the same id and email to /unregister and clears the flag.
		push(new Intent(REGISTRATION).putExtra("unregistered", app.getPackageName()));
		assertEquals(app.getString(R.string.gcm_unregistered), ShadowToast.getTextOfLatestToast());
		assertEquals("/gcm/unregister regId=reg-1&email=player%40gmail.com", posts.get(1));
		assertFalse(GCMRegistrar.isRegisteredOnServer(app));
	}

	@Test
	public void aMessageIsShownAndNotifiedAndItsTapOpensLinkLauncherOrNothing() {
		run = GameRun.start();
		Notification n = push(new Intent(RECEIVE).putExtra("message", "Hi"));
		// With no running task, tapping the notification opens FirstActivity.
		assertEquals("no running task: the launcher", new ComponentName(app, FirstActivity.class),
				shadowOf(n.contentIntent).getSavedIntent().getComponent());
		tasks("com.android.launcher");
		n = push(new Intent(RECEIVE).putExtra("message", "Hi@@there@@7"));
		// The part after the last "@@" is not shown, while the earlier "@@" stays in the toast,
		// the ticker and the content text.
		assertEquals("Hi@@there", ShadowToast.getTextOfLatestToast());
		assertEquals("Hi@@there", n.tickerText.toString());
		assertEquals("Hi@@there", shadowOf(n).getContentText().toString());
		assertEquals(new ComponentName(app, FirstActivity.class), shadowOf(n.contentIntent).getSavedIntent().getComponent());

		// A link in the text is removed from the content text, and tapping the notification views
		// it.
		n = push(new Intent(RECEIVE).putExtra("message", "Go http://example.com/x@@7"));
		assertEquals("Go ", shadowOf(n).getContentText().toString());
		Intent link = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals(Uri.parse("http://example.com/x"), link.getData());

		// Once the app's own package is among the running tasks, the tap intent has neither
		// component nor action.
		tasks("com.android.launcher", app.getPackageName());
		n = push(new Intent(RECEIVE).putExtra("message", "Hi"));
		Intent empty = shadowOf(n.contentIntent).getSavedIntent();
		assertNull(empty.getComponent());
		assertNull(empty.getAction());
	}

	@Test
	public void deletedMessagesAndErrorsShowTheirMessages() {
		run = GameRun.start();
		tasks(app.getPackageName());
		Notification n = push(new Intent(RECEIVE).putExtra("message_type", "deleted_messages").putExtra("total_deleted", "3"));
		// The count from total_deleted is formatted into the gcm_deleted string for both the toast
		// and the ticker.
		assertEquals(app.getString(R.string.gcm_deleted, 3), ShadowToast.getTextOfLatestToast());
		assertEquals(app.getString(R.string.gcm_deleted, 3), n.tickerText.toString());
		push(new Intent(REGISTRATION).putExtra("error", "INVALID_SENDER"));
		assertEquals(app.getString(R.string.gcm_error, "INVALID_SENDER"), ShadowToast.getTextOfLatestToast());
		// SERVICE_NOT_AVAILABLE is shown with the recoverable-error string, while INVALID_SENDER
		// uses the plain error string.
		push(new Intent(REGISTRATION).putExtra("error", "SERVICE_NOT_AVAILABLE"));
		assertEquals(app.getString(R.string.gcm_recoverable_error, "SERVICE_NOT_AVAILABLE"),
				ShadowToast.getTextOfLatestToast());
	}
}
