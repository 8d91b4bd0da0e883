package com.selrovan.usersdk;

import android.app.Activity;

/** Checks the code the phone got (GlobalUtil.sendVerifyCaptcha hands the phone first, then the code). */
class VerifyCaptchaTask {
	private final Activity activity;
	private final CellNumLoginInfo info;
	private final String phone;
	private final String code;

	VerifyCaptchaTask(Activity activity, CellNumLoginInfo info, String phone, String code) {
		this.activity = activity;
		this.info = info;
		this.phone = phone;
		this.code = code;
	}

	void execute() {
		AccountApi.getInstance(activity, AccountManager.loginCallback).verifyCaptcha(info, phone, code, 0);
	}
}
