package com.selrovan.usersdk;

import android.view.View;

/** The registration page's "语音验证码" link: a code by voice, unless the wait lasts. */
class VoiceCaptchaClickListener implements View.OnClickListener {
	private final YYHLoginActivity activity;

	VoiceCaptchaClickListener(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ResendRunnable.isWaiting(activity)) {
			YYHLoginActivity.requestRegisterCaptcha(activity, true);
		}
	}
}
