package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;

import org.json.JSONObject;

/** The phone's code checked out: registers the phone with the password and signs in. */
class RegisterVerifyCallback implements CellNumLoginInfo {
	private final YYHLoginActivity activity;

	RegisterVerifyCallback(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.registerAndLoginByCellNum(activity, activity.registerCallback, activity.cellPassword,
				activity.cellPhone, AccountManager.loginCallback);
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(activity, error.message);
	}
}
