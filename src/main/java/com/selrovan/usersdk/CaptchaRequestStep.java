package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.GetCapcodeStep;

import org.json.JSONObject;

/** The code to bind the phone was sent: the bind button can be used; or it was refused. */
class CaptchaRequestStep implements GetCapcodeStep {
	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.dismissDialog();
		FragRegist.boundPhoneText.setText("验证码已发送，请查收");
		FragRegist.bindPhoneButton.setEnabled(true);
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(AccountManager.getCurrentActivity(), error.message);
	}
}
