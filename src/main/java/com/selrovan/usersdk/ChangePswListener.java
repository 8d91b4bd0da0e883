package com.selrovan.usersdk;

import android.view.View;

/** The change-password button: the code and the new password. */
class ChangePswListener implements View.OnClickListener {
	private final FragSign2 sign;

	ChangePswListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		FragSign2.changePassword(sign);
	}
}
