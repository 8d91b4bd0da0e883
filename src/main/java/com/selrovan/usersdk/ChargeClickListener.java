package com.selrovan.usersdk;

import android.view.View;

/** Starts a charge through the billing SDK. */
class ChargeClickListener implements View.OnClickListener {
	private final FragCenterPay page;

	ChargeClickListener(FragCenterPay page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.startPayYYHDou(page.getActivity());
	}
}
