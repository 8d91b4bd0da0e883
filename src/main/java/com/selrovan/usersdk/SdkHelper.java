package com.selrovan.usersdk;

import android.app.Activity;

import com.telmevia.sdk.LoginCallback;

/** Makes the account centre the SDK's current activity and keeps its account up to date. */
class SdkHelper {
	static void init(Activity activity, LoginCallback callback) {
		AccountManager.setCurrentActivity(activity);
		if (callback != null) {
			AccountManager.setLoginCallback(callback);
		}
	}

	static void refresh() {
		YYHAccountCenter.currentAccount = AccountManager.getCurrentUser();
	}
}
