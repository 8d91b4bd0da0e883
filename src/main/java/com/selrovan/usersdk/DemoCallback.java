/*
 * Serves as both the login and the pay callback of the demo, showing results on the activity given
 * at construction rather than the one passed in.
 */
package com.selrovan.usersdk;

import android.app.Activity;

import com.selrovan.model.ErrorMsg;
import com.telmevia.sdk.LoginCallback;
import com.telmevia.sdk.PayCallback;

/** The demo's sign-in and payment callbacks: each outcome is shown as a toast. */
class DemoCallback implements LoginCallback, PayCallback {
	private final Activity activity;

	DemoCallback(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoginSuccess(Activity a, Account account) {
		GlobalUtil.showToast(activity, "登录成功：" + account.openName);
	}

	@Override
	public void onLoginError(Activity a, ErrorMsg error) {
		// A null error still gives a failure toast, with an empty reason.
		GlobalUtil.showToast(activity, "登录失败：" + (error == null ? "" : error.message));
	}

	@Override
	public void onLoginCancel() {
		GlobalUtil.showToast(activity, "取消登录");
	}

	@Override
	public void onPayResult(int resultCode, String message) {
		// Only result code 0 counts as success.
		GlobalUtil.showToast(activity, resultCode == 0 ? "支付成功" : "支付失败：" + message);
	}
}
