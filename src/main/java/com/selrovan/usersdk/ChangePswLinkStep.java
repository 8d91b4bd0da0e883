package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.GetChangePswLinkStep;

import org.json.JSONObject;

/** The reset mail: sent (back to the login panel) or refused, in a toast. */
class ChangePswLinkStep implements GetChangePswLinkStep {
	private final FragSign2 sign;

	ChangePswLinkStep(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.showToast(sign.getActivity(), "重置密码的链接已发送到" + data.optString("email"));
		FragSign2.switchPanel(sign, sign.loginPanelIndex);
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.showToast(sign.getActivity(), error.message);
	}
}
