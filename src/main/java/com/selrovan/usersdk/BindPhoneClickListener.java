package com.selrovan.usersdk;

import android.view.View;

/** The bind button: binds the phone that got the code. */
class BindPhoneClickListener implements View.OnClickListener {
	private final FragRegist regist;

	BindPhoneClickListener(FragRegist regist) {
		this.regist = regist;
	}

	@Override
	public void onClick(View v) {
		regist.sendBindPhoneRequest();
	}
}
