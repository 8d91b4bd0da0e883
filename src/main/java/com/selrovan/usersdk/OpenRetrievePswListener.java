package com.selrovan.usersdk;

import android.view.View;

/** The login panel's "找回密码": to the retrieve panel. */
class OpenRetrievePswListener implements View.OnClickListener {
	private final FragSign2 sign;

	OpenRetrievePswListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		FragSign2.switchPanel(sign, sign.retrievePanelIndex);
	}
}
