/*
 * A click listener that opens the SDK's account centre from its activity, in the orientation set
 * in YYHSDKAPI.cpInfo.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.view.View;

import com.telmevia.sdk.YYHSDKAPI;

class AccountCenterButtonListener implements View.OnClickListener {
	private final Activity activity;

	AccountCenterButtonListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		YYHSDKAPI.openAccountCenter(activity, YYHSDKAPI.cpInfo.orientation, 0, false);
	}
}
