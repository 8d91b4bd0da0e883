package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.telmevia.sdk.LoginCallback;

/** Who is signed in, from which activity, and who hears the sign-in. */
public class AccountManager {
	public static LoginCallback loginCallback;
	private static Activity currentActivity;
	private static Account currentUser;

	public static void setLoginCallback(LoginCallback callback) {
		loginCallback = callback;
	}

	public static Activity getCurrentActivity() {
		return currentActivity;
	}

	static void setCurrentActivity(Activity activity) {
		currentActivity = activity;
	}

	public static Account getCurrentUser() {
		return currentUser;
	}

	static void setCurrentUser(Account account) {
		currentUser = account;
	}

	public static boolean isLogin(Context context) {
		return currentUser != null && !TextUtils.isEmpty(currentUser.ticket);
	}

	public static boolean isDebugModel() {
		return YYHConstants.isDebug;
	}

	/** Signs out: no current user, and no stored ticket to sign in with next time. */
	static void logout() {
		currentUser = null;
		AccountStore.clearTicket();
	}
}
