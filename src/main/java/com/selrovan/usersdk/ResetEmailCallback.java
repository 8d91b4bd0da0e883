/*
 * Reports the outcome of a password reset mail request as a toast on the login activity.
 */
package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/** The reset mail: sent or refused, in a toast. */
class ResetEmailCallback implements RequestCallback {
	private final YYHLoginActivity activity;

	ResetEmailCallback(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data) {
		// optString gives an empty string when the reply has no email key, so the toast then ends
		// without an address.
		GlobalUtil.showToast(activity, "重置密码的链接已发送到" + data.optString("email"));
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.showToast(activity, error.message);
	}
}
