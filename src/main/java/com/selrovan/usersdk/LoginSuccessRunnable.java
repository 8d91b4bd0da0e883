package com.selrovan.usersdk;

import android.app.Activity;

import com.telmevia.sdk.LoginCallback;

/** Ends a sign-in whose hint has been shown: tells the callback and closes the sign-in screen. */
class LoginSuccessRunnable implements Runnable {
	private final Activity activity;
	private final Account account;
	private final LoginCallback callback;

	LoginSuccessRunnable(Activity activity, Account account, LoginCallback callback) {
		this.activity = activity;
		this.account = account;
		this.callback = callback;
	}

	public void run() {
		callback.onLoginSuccess(activity, account);
		activity.finish();
	}
}
