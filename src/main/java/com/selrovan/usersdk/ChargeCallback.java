package com.selrovan.usersdk;

import com.iapppay.mpay.main.PayResultCallback;

/** The charge ended: paid (0) reloads the balance, else the billing's message; a new charge may start. */
class ChargeCallback implements PayResultCallback {
	private final FragCenterPay page;

	ChargeCallback(FragCenterPay page) {
		this.page = page;
	}

	@Override
	public void onPayResult(int resultCode, String signValue, String resultInfo) {
		page.resetCharging(false);
		if (resultCode == 0) {
			page.getPayBalance(page.account);
		} else {
			GlobalUtil.showToast(page.getActivity(), resultInfo);
		}
	}
}
