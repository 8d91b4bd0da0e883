package com.selrovan.usersdk;

import android.view.View;

/** A tap on a tip (the view's tag) shows it. */
class RecommendClickListener implements View.OnClickListener {
	private final FragCenterTipsPageNew page;

	RecommendClickListener(FragCenterTipsPageNew page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.showTipDetails((TipItem) v.getTag());
	}
}
