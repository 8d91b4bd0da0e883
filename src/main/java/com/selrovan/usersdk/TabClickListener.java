package com.selrovan.usersdk;

import android.view.View;

/** A tap on a tab selects its page. */
class TabClickListener implements View.OnClickListener {
	private final YYHAccountCenter center;
	private final int index;

	TabClickListener(YYHAccountCenter center, int index) {
		this.center = center;
		this.index = index;
	}

	@Override
	public void onClick(View v) {
		center.pager.setCurrentItem(index);
	}
}
