package com.selrovan.usersdk;

import android.view.View;

/** "More": the upper area folds away (Back brings it back) and the next records load. */
class MoreClickListener implements View.OnClickListener {
	private final FragCenterPay page;

	MoreClickListener(FragCenterPay page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.aboveLayout.setVisibility(View.GONE);
		page.loadMoreRecords();
	}
}
