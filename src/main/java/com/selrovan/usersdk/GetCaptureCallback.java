package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/** The code of the password reset: sent or refused, in a toast. */
class GetCaptureCallback implements RequestCallback {
	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(AccountManager.getCurrentActivity(), "验证码已发送");
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(AccountManager.getCurrentActivity(), error.message);
	}
}
