/*
 * Dispatches clicks on the login screen's buttons: YYHLoginActivity.parseTag turns the view's tag
 * into an int, that int picks one static action of YYHLoginActivity, and any other value does
 * nothing. The two captcha buttons ask for a code only when no resend wait is running.
 */
package com.selrovan.usersdk;

import android.view.View;

/** Routes the clicks of the login screen's buttons by their integer tags (YYHLoginActivity.TAG_*). */
class TagClickListener implements View.OnClickListener {
	private final YYHLoginActivity activity;

	TagClickListener(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (YYHLoginActivity.parseTag(activity, v.getTag())) {
		case 100: // TAG_LOGIN
			YYHLoginActivity.doLogin(activity);
			break;
		case 101: // TAG_FAST_LOGIN
			YYHLoginActivity.quickLogin(activity);
			break;
		case 102: // TAG_REGISTER
			YYHLoginActivity.showRegister(activity);
			break;
		case 103: // TAG_BACK
			YYHLoginActivity.goBack(activity);
			break;
		case 106: // TAG_CELL_GET_CAPTCHA
			// During the countdown taps are dropped; false asks for a text code, while the voice
			// link passes true.
			if (!ResendRunnable.isWaiting(activity)) {
				YYHLoginActivity.requestRegisterCaptcha(activity, false);
			}
			break;
		case 107: // TAG_CELL_REGISTER_LOGIN
			YYHLoginActivity.registerAndLogin(activity);
			break;
		case 114: // TAG_RESET_GET_CAPTCHA
			if (!ResendRunnable.isWaiting(activity)) {
				YYHLoginActivity.requestResetCaptcha(activity, false);
			}
			break;
		default:
			break;
		}
	}
}
