/*
 * Passes each tap straight on to FragSign2.quickGame, together with the sign-in fragment given at
 * construction.
 */
package com.selrovan.usersdk;

import android.view.View;

/** The quick game button. */
class QuickGameListener implements View.OnClickListener {
	private final FragSign2 sign;

	QuickGameListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		FragSign2.quickGame(sign);
	}
}
