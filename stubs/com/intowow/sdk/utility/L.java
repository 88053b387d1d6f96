/*
 * Logs to android.util.Log under one tag, applying String.format only when arguments are given.
 */
package com.intowow.sdk.utility;

import android.util.Log;

import java.util.IllegalFormatException;

/**
 * Stand-in for the intowow ad SDK: its log helper, to android.util.Log.
 */
public final class L {

	private static final String TAG = "I2W";

	private L() {
	}

	public static void d(String fmt, Object... args) {
		Log.d(TAG, format(fmt, args));
	}

	public static void e(String msg, Throwable t, Object... args) {
		Log.e(TAG, format(msg, args), t);
	}

	private static String format(String fmt, Object... args) {
		if (fmt == null) {
			return "";
		}
		if (args == null || args.length == 0) {
			return fmt;
		}
		try {
			return String.format(fmt, args);
		} catch (IllegalFormatException e) {
			return fmt;
		}
	}
}
