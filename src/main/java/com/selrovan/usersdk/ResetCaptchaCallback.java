package com.selrovan.usersdk;

/** The code of the password reset: the same as the registration's. */
class ResetCaptchaCallback extends CaptchaCallback {
	ResetCaptchaCallback(YYHLoginActivity activity) {
		super(activity);
	}
}
