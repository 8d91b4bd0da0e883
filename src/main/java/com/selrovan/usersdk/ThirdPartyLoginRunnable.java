package com.selrovan.usersdk;

import android.app.Activity;

import com.telmevia.sdk.LoginCallback;

/** Ends a switch to a sub-account: tells the callback; the screen that switched stays. */
class ThirdPartyLoginRunnable implements Runnable {
	private final Activity activity;
	private final Account account;
	private final LoginCallback callback;

	ThirdPartyLoginRunnable(Activity activity, Account account, LoginCallback callback) {
		this.activity = activity;
		this.account = account;
		this.callback = callback;
	}

	public void run() {
		callback.onLoginSuccess(activity, account);
	}
}
