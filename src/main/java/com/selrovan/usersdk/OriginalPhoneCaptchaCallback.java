package com.selrovan.usersdk;

/** A captcha for the original phone was sent: its own button counts down. */
class OriginalPhoneCaptchaCallback extends NewPhoneCaptchaCallback {
	OriginalPhoneCaptchaCallback(FragCenterFirstPage page, boolean voice) {
		super(page, voice, 1);
	}
}
