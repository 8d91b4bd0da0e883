package com.selrovan.usersdk;

import android.view.View;

/** The sign-in tab: shows its page (the page listener updates the tabs). */
class LoginTabClickListener implements View.OnClickListener {
	private final YYHLoginDialogActivity activity;

	LoginTabClickListener(YYHLoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.viewPager.setCurrentItem(activity.loginTabIndex);
	}
}
