package com.selrovan.usersdk;

import android.text.TextUtils;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/**
 * The account to retrieve was found: with a phone, on to the code and new password; else with an
 * e-mail, the next button (tagged sendToEmailTag) sends the reset mail.
 */
class RetrieveAccountCallback implements RequestCallback {
	private final FragSign2 sign;

	RetrieveAccountCallback(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.dismissDialog();
		sign.retrieveAccountName = data.optString("user_name");
		String phone = data.optString("phone");
		String email = data.optString("email");
		if (!TextUtils.isEmpty(phone)) {
			sign.phoneText.setText(phone);
			FragSign2.switchPanel(sign, sign.changePswPanelIndex);
		} else if (!TextUtils.isEmpty(email)) {
			sign.retrieveTitleText.setText("重置密码的链接将发送到邮箱" + email);
			sign.nextToRetrieveButton.setTag(sign.sendToEmailTag);
		} else {
			GlobalUtil.showToast(sign.getActivity(), "该账号未绑定手机或邮箱，无法找回密码");
		}
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(sign.getActivity(), error.message);
	}
}
