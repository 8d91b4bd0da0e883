package com.selrovan.usersdk;

import android.view.View;

/** The change-password panel's back button: to the account check. */
class BackToCheckListener implements View.OnClickListener {
	private final FragSign2 sign;

	BackToCheckListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		FragSign2.switchPanel(sign, sign.retrievePanelIndex);
	}
}
