/*
 * Sends the device's GCM registration id and the stored account name to the push server as a
 * form-encoded POST, and records the outcome in GCMRegistrar's registered-on-server flag. register
 * and unregister build the same two-field map through params and pass it to post, which reports
 * success only for HTTP 200. The flag changes only on success, so after a failed register the flag
 * stays false and the next GCMActivity.requestRegId call posts the id again.
 */
package com.google.android.gcm.hellogcm.app;

import android.content.Context;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the app's push server (CommonUtilities.SERVER_URL) about the device's registration id.
 * Blocking: call off the UI thread.
 */
public final class ServerUtilities {

	private static final String TAG = "ServerUtilities";
	/**
	 * Used for both the connect and the read timeout, so each phase of a post can block its thread
	 * for up to 15 seconds.
	 */
	private static final int TIMEOUT_MS = 15000;

	private ServerUtilities() {
	}

	/**
	 * Posts regId and email to SERVER_URL/register; on HTTP 200 the id counts as registered on
	 * the server.
	 */
	public static void register(Context context, String regId) {
		Log.i(TAG, "registering device (regId = " + regId + ")");
		if (post(CommonUtilities.SERVER_URL + "/register", params(regId))) {
			GCMRegistrar.setRegisteredOnServer(context, true);
		}
	}

	/**
	 * Posts regId and email to SERVER_URL/unregister; on HTTP 200 the id no longer counts as
	 * registered on the server.
	 */
	public static void unregister(Context context, String regId) {
		Log.i(TAG, "unregistering device (regId = " + regId + ")");
		if (post(CommonUtilities.SERVER_URL + "/unregister", params(regId))) {
			GCMRegistrar.setRegisteredOnServer(context, false);
		}
	}

	/**
	 * A LinkedHashMap keeps insertion order, so the body is always regId first, then email, e.g.
	 * "regId=reg-1&email=player%40gmail.com".
	 */
	private static Map<String, String> params(String regId) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("regId", regId);
		params.put("email", CommonUtilities.GMAIL);
		return params;
	}

	/**
	 * Posts the parameters form-encoded; true on HTTP 200. Failures are logged.
	 */
	private static boolean post(String endpoint, Map<String, String> params) {
		HttpURLConnection conn = null;
		try {
			StringBuilder body = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				if (body.length() > 0) {
					body.append('&');
				}
				// GMAIL stays null until it is set, and URLEncoder.encode throws on null, so a
				// missing value is sent as an empty "email=".
				String value = param.getValue() != null ? param.getValue() : "";
				body.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(value, "UTF-8"));
			}
			// The byte length must be known before the connection opens, because fixed-length
			// streaming mode declares it up front as the Content-Length.
			byte[] bytes = body.toString().getBytes("UTF-8");
			Log.v(TAG, "Posting '" + body + "' to " + endpoint);
			conn = (HttpURLConnection) new URL(endpoint).openConnection();
			conn.setConnectTimeout(TIMEOUT_MS);
			conn.setReadTimeout(TIMEOUT_MS);
			conn.setDoOutput(true);
			conn.setUseCaches(false);
			conn.setFixedLengthStreamingMode(bytes.length);
			conn.setRequestMethod("POST");
			conn.setRequestProperty("Content-Type",
					"application/x-www-form-urlencoded;charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			try {
				out.write(bytes);
			} finally {
				out.close();
			}
			// The status decides the result; a non-200 reply returns false without reading the
			// body.
			int status = conn.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, "Post to " + endpoint + " failed with HTTP " + status);
				return false;
			}
			// The reply body is read to its end and discarded.
			InputStream in = conn.getInputStream();
			try {
				byte[] buffer = new byte[1024];
				while (in.read(buffer) != -1) {
				}
			} finally {
				in.close();
			}
			return true;
		} catch (IOException e) {
			Log.e(TAG, "Post to " + endpoint + " failed", e);
			return false;
		} catch (RuntimeException e) {
			Log.e(TAG, "Post to " + endpoint + " failed", e);
			return false;
		} finally {
			// conn is still null when the failure happens before openConnection, for example while
			// encoding the body.
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
