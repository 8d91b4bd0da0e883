package com.selrovan.usersdk;

import android.app.Activity;

import com.telmevia.sdk.LoginCallback;

/** Registers the verified phone with the password and signs in with the new account. */
class RegisterByCellNumTask {
	private final String phone;
	private final Activity activity;
	private final LoginCallback callback;
	private final CellNumLoginInfo info;
	private final String password;

	RegisterByCellNumTask(String phone, Activity activity, LoginCallback callback, CellNumLoginInfo info,
			String password) {
		this.phone = phone;
		this.activity = activity;
		this.callback = callback;
		this.info = info;
		this.password = password;
	}

	void execute() {
		AccountApi.getInstance(activity, callback).registerByPhone(phone, PrefsUtil.encrypt(password), info);
	}
}
