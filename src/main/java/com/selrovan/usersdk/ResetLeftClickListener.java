package com.selrovan.usersdk;

import android.view.View;

/** The reset page's left button: the step its tag names (YYHLoginActivity.handleResetButton). */
class ResetLeftClickListener implements View.OnClickListener {
	private final YYHLoginActivity activity;

	ResetLeftClickListener(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		YYHLoginActivity.handleResetButton(activity, YYHLoginActivity.parseTag(activity, v.getTag()));
	}
}
