package com.selrovan.usersdk;

import android.app.Activity;

/** Asks the server to send a code (by SMS or voice) to the phone. */
class GetCaptchaTask {
	private final Activity activity;
	private final CellNumLoginInfo info;
	private final String phone;
	private final int type;
	private final boolean voice;

	GetCaptchaTask(Activity activity, CellNumLoginInfo info, String phone, int type, boolean voice) {
		this.activity = activity;
		this.info = info;
		this.phone = phone;
		this.type = type;
		this.voice = voice;
	}

	void execute() {
		AccountApi.getInstance(activity, AccountManager.loginCallback).requestCaptcha(phone, info, type, voice);
	}
}
