package com.selrovan.usersdk;

import android.view.View;

/** The skip button of the bind-phone area: the sign-in ends without a phone. */
class IgnoreBindClickListener implements View.OnClickListener {
	private final FragRegist regist;

	IgnoreBindClickListener(FragRegist regist) {
		this.regist = regist;
	}

	@Override
	public void onClick(View v) {
		regist.finishLogin();
	}
}
