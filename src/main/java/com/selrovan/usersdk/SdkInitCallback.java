package com.selrovan.usersdk;

import com.telmevia.sdk.InitCallback;

/** The demo's init outcome: shows the main view, or the error. */
class SdkInitCallback implements InitCallback {
	private final YYHMainActivity activity;

	SdkInitCallback(YYHMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		YYHMainActivity.initMainView(activity);
	}

	@Override
	public void onError(String msg) {
		GlobalUtil.showToast(activity, "初始化失败：" + msg);
	}
}
