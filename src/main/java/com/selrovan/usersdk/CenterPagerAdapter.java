package com.selrovan.usersdk;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * The account centre's pages, in the order of YYHAccountCenter.fragments. A page's view is made
 * once and kept: the pages set up their lists and loads only in their first onViewCreated.
 */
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

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
	}
}
