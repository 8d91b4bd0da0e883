package com.selrovan.usersdk;

import android.view.View;

/** The footer's "忘记密码？": from the page its tag names to the password reset page. */
class TipClickListener implements View.OnClickListener {
	private final YYHLoginActivity activity;

	TipClickListener(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		YYHLoginActivity.showResetPassword(activity, YYHLoginActivity.parseTag(activity, v.getTag()), 2, false);
	}
}
