package com.selrovan.usersdk;

import android.view.View;

/** The reset page's right button: the step its tag names (YYHLoginActivity.handleResetButton). */
class ResetRightClickListener implements View.OnClickListener {
	private final YYHLoginActivity activity;

	ResetRightClickListener(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		YYHLoginActivity.handleResetButton(activity, YYHLoginActivity.parseTag(activity, v.getTag()));
	}
}
