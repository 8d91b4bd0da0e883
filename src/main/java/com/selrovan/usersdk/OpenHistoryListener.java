package com.selrovan.usersdk;

import android.view.View;

/** The history button: opens the list of accounts used here, or closes it. */
class OpenHistoryListener implements View.OnClickListener {
	private final FragSign2 sign;

	OpenHistoryListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		if (sign.historyList.getVisibility() == View.VISIBLE) {
			sign.hideHistoryList();
		} else {
			FragSign2.showHistoryList(sign);
		}
	}
}
