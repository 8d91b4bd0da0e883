/*
 * Starts the SDK sign-in from a demo button, with DemoCallback as the callback and the orientation
 * taken from YYHSDKAPI.cpInfo.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.view.View;

import com.telmevia.sdk.YYHSDKAPI;

class LoginButtonListener implements View.OnClickListener {
	private final Activity activity;

	LoginButtonListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		YYHSDKAPI.login(activity, new DemoCallback(activity), YYHSDKAPI.cpInfo.orientation);
	}
}
