package com.selrovan.usersdk;

import android.app.Activity;

import com.telmevia.sdk.ExitCallback;

/** The demo is told the user signed out in the account centre. */
class SdkExitCallback implements ExitCallback {
	private final Activity activity;

	SdkExitCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onExit() {
		GlobalUtil.showToast(activity, "已注销");
	}
}
