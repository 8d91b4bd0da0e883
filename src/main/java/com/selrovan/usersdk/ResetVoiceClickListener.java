package com.selrovan.usersdk;

import android.view.View;

/** The reset page's "语音验证码" link: a code by voice, unless the wait lasts. */
class ResetVoiceClickListener implements View.OnClickListener {
	private final YYHLoginActivity activity;

	ResetVoiceClickListener(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!ResendRunnable.isWaiting(activity)) {
			YYHLoginActivity.requestResetCaptcha(activity, true);
		}
	}
}
