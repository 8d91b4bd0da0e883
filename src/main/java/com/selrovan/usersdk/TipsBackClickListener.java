package com.selrovan.usersdk;

import android.view.View;

/** Back from a tip to the lists. */
class TipsBackClickListener implements View.OnClickListener {
	private final FragCenterTipsPageNew page;

	TipsBackClickListener(FragCenterTipsPageNew page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.goBack();
	}
}
