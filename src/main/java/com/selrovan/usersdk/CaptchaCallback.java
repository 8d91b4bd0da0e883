package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;

import org.json.JSONObject;

/** A code was requested on the login screen: sent starts the wait, refused shows why. */
class CaptchaCallback implements CellNumLoginInfo {
	final YYHLoginActivity activity;

	CaptchaCallback(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(activity, "验证码已发送");
		ResendRunnable.start(activity);
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(activity, error.message);
	}
}
