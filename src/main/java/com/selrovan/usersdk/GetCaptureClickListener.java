package com.selrovan.usersdk;

import android.view.View;

/** The get-code button of the bind-phone area. */
class GetCaptureClickListener implements View.OnClickListener {
	private final FragRegist regist;

	GetCaptureClickListener(FragRegist regist) {
		this.regist = regist;
	}

	@Override
	public void onClick(View v) {
		regist.getCaptcha();
	}
}
