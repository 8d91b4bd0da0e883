package com.selrovan.usersdk;

import android.app.Activity;
import android.text.TextUtils;

import com.telmevia.sdk.LoginCallback;

/** Ends a plain sign-in: welcomes the user, tells the callback and closes the sign-in screen. */
class DefaultLoginRunnable implements Runnable {
	private final Activity activity;
	private final Account account;
	private final LoginCallback callback;

	DefaultLoginRunnable(Activity activity, Account account, LoginCallback callback) {
		this.activity = activity;
		this.account = account;
		this.callback = callback;
	}

	public void run() {
		GlobalUtil.showWelcomeToast(activity, TextUtils.isEmpty(account.nickName) ? account.openName : account.nickName);
		callback.onLoginSuccess(activity, account);
		activity.finish();
	}
}
