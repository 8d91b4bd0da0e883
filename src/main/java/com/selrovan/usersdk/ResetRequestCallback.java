package com.selrovan.usersdk;

import android.text.TextUtils;
import android.view.View;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/**
 * The account to retrieve was found: with a phone the page asks for the code and a new password,
 * else with an e-mail it offers the reset mail (left button tag 1: back, right button tag 3: go).
 */
class ResetRequestCallback implements RequestCallback {
	private final YYHLoginActivity activity;

	ResetRequestCallback(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.dismissDialog();
		String phone = data.optString("phone");
		String email = data.optString("email");
		if (TextUtils.isEmpty(phone) && TextUtils.isEmpty(email)) {
			GlobalUtil.showToast(activity, "该账号未绑定手机或邮箱，无法找回密码");
			return;
		}
		YYHLoginActivity.setResetByPhone(activity, !TextUtils.isEmpty(phone));
		activity.cellPhone = phone;
		activity.resetLoginInfoEdit.setVisibility(View.GONE);
		activity.resetLeftButton.setText("上一步");
		activity.resetLeftButton.setTag(1);
		activity.resetRightButton.setTag(3);
		if (activity.resetByPhone) {
			activity.resetPasswordMsg.setText("验证码将发送到手机" + phone);
			activity.resetCaptchaLayout.setVisibility(View.VISIBLE);
			activity.resetRightButton.setText("确定");
			activity.resetRightButton.setEnabled(false);
		} else {
			activity.resetPasswordMsg.setText("重置密码的链接将发送到邮箱" + email);
			activity.resetRightButton.setText("发送");
		}
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(activity, error.message);
	}
}
