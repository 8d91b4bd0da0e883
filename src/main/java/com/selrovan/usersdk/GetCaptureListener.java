/*
 * Forwards the click to FragSign2's static requestCapture for the fragment it was built with.
 */
package com.selrovan.usersdk;

import android.view.View;

/** The change-password panel's get-code button. */
class GetCaptureListener implements View.OnClickListener {
	private final FragSign2 sign;

	GetCaptureListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		FragSign2.requestCapture(sign);
	}
}
