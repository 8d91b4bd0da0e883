package com.selrovan.usersdk;

import android.app.Activity;

import com.iapppay.mpay.main.PayResultCallback;
import com.telmevia.sdk.PayCallback;

/** Ends the running payment, then tells the CP's callback (0 = paid, else the billing message). */
class PayResultListener implements PayResultCallback {
	private final PayCallback callback;

	PayResultListener(PayCallback callback, Activity activity) {
		this.callback = callback;
	}

	@Override
	public void onPayResult(int resultCode, String signValue, String resultInfo) {
		PayManager.resetPaying(resultCode == 0);
		callback.onPayResult(resultCode, resultInfo);
	}
}
