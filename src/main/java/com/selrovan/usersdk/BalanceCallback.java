/*
 * Fills the pay page's balance text from a balance reply.
 */
package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

import java.text.DecimalFormat;

/** Shows the balance (data.balance). */
class BalanceCallback implements RequestCallback {
	private final FragCenterPay page;

	BalanceCallback(FragCenterPay page) {
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject data) {
		// A missing balance shows 0. The pattern drops trailing zeros and keeps two decimals: 12.0
		// shows "12", 12.5 shows "12.5", 3.456 shows "3.46".
		page.beanCountText.setText(new DecimalFormat("0.##").format(data.optDouble("balance", 0)));
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.showToast(page.getActivity(), error.message);
	}
}
