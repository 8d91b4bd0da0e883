package com.selrovan.usersdk;

import android.view.View;

/** The register tab: shows its page (the page listener updates the tabs). */
class RegistTabClickListener implements View.OnClickListener {
	private final YYHLoginDialogActivity activity;

	RegistTabClickListener(YYHLoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(activity.registTabIndex);
	}
}
