package com.selrovan.usersdk;

import android.view.View;

/** The retrieve panel's back button: to the login panel. */
class BackToLoginListener implements View.OnClickListener {
	private final FragSign2 sign;

	BackToLoginListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		FragSign2.switchPanel(sign, sign.loginPanelIndex);
	}
}
