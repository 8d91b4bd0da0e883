/*
 * Forwards each tap to the registration fragment's register method; the fragment is the only state
 * it holds.
 */
package com.selrovan.usersdk;

import android.view.View;

/** The register button. */
class RegistNowClickListener implements View.OnClickListener {
	private final FragRegist regist;

	RegistNowClickListener(FragRegist regist) {
		this.regist = regist;
	}

	@Override
	public void onClick(View v) {
		regist.register();
	}
}
