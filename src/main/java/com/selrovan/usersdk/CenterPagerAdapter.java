package com.selrovan.usersdk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/** The account centre's pages, in the order of YYHAccountCenter.fragments. */
class CenterPagerAdapter extends FragmentPagerAdapter {
	private final YYHAccountCenter center;

	CenterPagerAdapter(YYHAccountCenter center, FragmentManager fm) {
		super(fm);
		this.center = center;
	}

	@Override
	public Fragment getItem(int position) {
		return (Fragment) center.fragments.get(position);
	}

	@Override
	public int getCount() {
		return center.fragments.size();
	}
}
