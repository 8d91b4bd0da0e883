package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;

import org.json.JSONObject;

/**
 * Hears a registration. FragRegist's (by name) goes on to the bind-phone area; the login screen's
 * (by phone) signs in with the new account.
 */
class RegisterCallback implements CellNumLoginInfo {
	private FragRegist regist;
	private YYHLoginActivity activity;

	RegisterCallback(FragRegist regist) {
		this.regist = regist;
	}

	RegisterCallback(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject user) {
		if (regist != null) {
			GlobalUtil.dismissDialog();
			regist.showBindPhoneArea(1);
		} else {
			YYHLoginActivity.passportLoginByPhone(activity, user.optString("user_name"), user.optString("password"));
		}
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(regist != null ? regist.getActivity() : activity, error.message);
	}
}
