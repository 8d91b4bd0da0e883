/*
 * Handles the reply to a captcha request from the account centre's first page. The what value
 * picks the countdown field and the handler message: 0 for the new phone, 1 for the original
 * phone.
 */
package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/** A captcha for the new phone was sent (by SMS or voice): its button counts down 60 s. */
class NewPhoneCaptchaCallback implements RequestCallback {
	final FragCenterFirstPage page;
	private final boolean voice;
	private final int what;

	NewPhoneCaptchaCallback(FragCenterFirstPage page, boolean voice) {
		this(page, voice, 0);
	}

	NewPhoneCaptchaCallback(FragCenterFirstPage page, boolean voice, int what) {
		this.page = page;
		this.voice = voice;
		this.what = what;
	}

	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(page.getActivity(), voice ? "请留意语音来电" : "验证码已发送");
		if (what == 1) {
			page.originalPhoneCountdown = 60;
		} else {
			page.phoneCountdown = 60;
		}
		// The first message runs at once; FirstPageHandler then decrements the count and reposts
		// each second until it reaches 0.
		page.handler.sendEmptyMessage(what);
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(page.getActivity(), error.message);
	}
}
