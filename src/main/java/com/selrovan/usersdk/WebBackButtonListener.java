package com.selrovan.usersdk;

import android.view.View;

/** The header's back button: the same as Back, a page back or out. */
class WebBackButtonListener implements View.OnClickListener {
	private final YYHWebviewActivity activity;

	WebBackButtonListener(YYHWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
