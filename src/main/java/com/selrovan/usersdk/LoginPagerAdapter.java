package com.selrovan.usersdk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The pages of the login dialog: its fragments in list order (0 sign-in, 1 register). */
class LoginPagerAdapter extends FragmentPagerAdapter {
	private final YYHLoginDialogActivity activity;

	LoginPagerAdapter(YYHLoginDialogActivity activity, FragmentManager fm) {
		super(fm);
		this.activity = activity;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) activity.fragments.get(position);
	}

	@Override
	public int getCount() {
		return activity.fragments.size();
	}
}
