package com.selrovan.usersdk;

import android.support.v4.view.ViewPager;

/** A page shown: its tab is marked and, for the sign-in page, the login panel is shown. */
class LoginPageChangeListener implements ViewPager.OnPageChangeListener {
	private final YYHLoginDialogActivity activity;

	LoginPageChangeListener(YYHLoginDialogActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		activity.updateTabState(position);
		activity.updateContentViewState(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
