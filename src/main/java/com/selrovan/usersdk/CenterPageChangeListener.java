package com.selrovan.usersdk;

import android.support.v4.view.ViewPager;

/** The cursor follows a drag; a selected page becomes the current tab (the featured page loads). */
class CenterPageChangeListener implements ViewPager.OnPageChangeListener {
	private final YYHAccountCenter center;

	CenterPageChangeListener(YYHAccountCenter center) {
		this.center = center;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
		YYHAccountCenter.moveCursor(center, position, offsetPixels);
	}

	@Override
	public void onPageSelected(int position) {
		center.updateCurrentTab(position, false);
		if (position == 4) {
			center.mainFeaturePage.scheduleLoad();
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
