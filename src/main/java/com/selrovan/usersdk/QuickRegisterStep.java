package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.QuickRegisetStep;

import org.json.JSONObject;

/** The quick account was made (its name shows, and it signs in as a quick account) or refused. */
class QuickRegisterStep implements QuickRegisetStep {
	private final YYHLoginActivity activity;

	QuickRegisterStep(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject user) {
		activity.usernameEdit.setText(user.optString("user_name"));
		YYHLoginActivity.passportLogin(activity, user.optString("user_name"), user.optString("password"));
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.showToast(activity, error.message);
	}
}
