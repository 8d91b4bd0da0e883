package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/** A refused stored session on the login-method screen: forgotten, and the sign-in tabs show. */
class StoredSessionCallback implements RequestCallback {
	private final YYHLoginDialogActivity activity;

	StoredSessionCallback(YYHLoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject user) {
	}

	@Override
	public void onError(ErrorMsg error) {
		AccountStore.clearTicket();
		activity.initTabs();
	}
}
