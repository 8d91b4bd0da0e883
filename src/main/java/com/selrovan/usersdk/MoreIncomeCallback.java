package com.selrovan.usersdk;

import android.view.View;

import org.json.JSONObject;

/** The next income records are appended; once the server holds no more, "more" stops. */
class MoreIncomeCallback extends IncomeCallback {
	MoreIncomeCallback(FragCenterPay page) {
		super(page);
	}

	@Override
	public void onSuccess(JSONObject data) {
		page.records.addAll(records(data));
		page.recordFooter.setVisibility(View.GONE);
		page.recordAdapter.notifyDataSetChanged();
		if (page.records.size() >= data.optInt("total")) {
			page.isLoading = true;
			page.moreButton.setText("没有更多记录了");
			page.moreButton.setClickable(false);
		}
	}
}
