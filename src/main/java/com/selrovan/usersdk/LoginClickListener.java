/*
 * Forwards the click to FragSign2's static login for the fragment given at construction.
 */
package com.selrovan.usersdk;

import android.view.View;

/** The login button. */
class LoginClickListener implements View.OnClickListener {
	private final FragSign2 sign;

	LoginClickListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		FragSign2.login(sign);
	}
}
