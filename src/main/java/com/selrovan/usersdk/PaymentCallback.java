package com.selrovan.usersdk;

import org.json.JSONObject;

/** The payment records: shown like the income ones, without "more" (it pages income). */
class PaymentCallback extends IncomeCallback {
	PaymentCallback(FragCenterPay page) {
		super(page);
	}

	@Override
	public void onSuccess(JSONObject data) {
		show(data, false);
	}
}
