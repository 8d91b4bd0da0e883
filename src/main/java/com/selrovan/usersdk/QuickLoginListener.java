package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/**
 * The outcome of the quick account's sign-in. An error is remembered ("isQuickLoingError"): from
 * then on the fast button only fills in the name, and the password typed signs in as usual.
 */
class QuickLoginListener implements RequestCallback {
	private final YYHLoginActivity activity;
	private final String quickUser;

	QuickLoginListener(YYHLoginActivity activity, String quickUser) {
		this.activity = activity;
		this.quickUser = quickUser;
	}

	@Override
	public void onSuccess(JSONObject user) {
		YYHLoginActivity.isLogining = false;
	}

	@Override
	public void onError(ErrorMsg error) {
		YYHLoginActivity.isLogining = false;
		YYHLoginActivity.setQuickLoginError(activity, true);
		PrefsUtil.putBoolean("isQuickLoingError", true);
		activity.autoLoginUser = "";
		activity.usernameEdit.setText(quickUser);
		activity.passwordEdit.setHint(Res.getResId("string", "yyh_login_dialog_layout_hint_password"));
	}
}
