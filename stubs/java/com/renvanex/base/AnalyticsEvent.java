package com.renvanex.base;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the maker's analytics events (AnalyticsEvent): it logs the events. */
public class AnalyticsEvent {
	public static class User {
		public String userType;
		public int userId;
		public String userName;
	}

	public static class LaunchInfo {
	}

	/** The signed-in user, as the game's statistics hold it. */
	public static class UserInfo {
		public User user = new User();
	}

	public static class RegisterInfo extends UserInfo {
	}

	public static void logout(Activity activity, UserInfo info) {
		Log.i("AnalyticsEvent", "logout " + info.user.userName);
	}

	public static void onRegister(Activity activity, RegisterInfo info) {
		Log.i("AnalyticsEvent", "register " + info.user.userType + " " + info.user.userId + " " + info.user.userName);
	}
}
