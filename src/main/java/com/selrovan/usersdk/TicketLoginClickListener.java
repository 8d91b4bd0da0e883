package com.selrovan.usersdk;

import android.view.View;

/** Stops the sign-in by stored ticket and, on the login screen, shows the login page. */
class TicketLoginClickListener implements View.OnClickListener {
	private final TicketLoginDialog dialog;

	TicketLoginClickListener(TicketLoginDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		GlobalUtil.setTicketLoginContinueTag(false);
		dialog.dismiss();
		if (dialog.activity instanceof YYHLoginActivity) {
			YYHLoginActivity.isLogining = false;
			((YYHLoginActivity) dialog.activity).initLoginView();
		}
	}
}
