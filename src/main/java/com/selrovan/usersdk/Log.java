package com.selrovan.usersdk;

/** The SDK's log, written only in debug mode. */
public class Log {
	public static void debug(String tag, String msg) {
		if (AccountManager.isDebugModel()) {
			android.util.Log.d(tag, msg);
		}
	}

	public static void info(String tag, String msg) {
		if (AccountManager.isDebugModel()) {
			android.util.Log.i(tag, msg);
		}
	}
}
