package com.tendcloud.tenddata;

import android.util.Log;

import java.util.Map;

/** Stand-in for the TalkingData analytics SDK (LYPlatformAnalytics): it only logs the events. */
public class LYPlatformAnalytics {
	public static void onEvent(String event, Map<String, String> params) {
		Log.i("LYPlatformAnalytics", "event " + event + (params == null ? "" : " " + params));
	}

	public static void onUserLogin(String userName) {
		Log.i("LYPlatformAnalytics", "user login " + userName);
	}
}
