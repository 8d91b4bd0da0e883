package com.selrovan.usersdk;

import android.app.Activity;
import android.view.View;

import com.telmevia.sdk.PayParam;
import com.telmevia.sdk.YYHSDKAPI;

/** Pays a demo ware: id 1, price 100, quantity 1, a new order number each time. */
class PayButtonListener implements View.OnClickListener {
	private final Activity activity;

	PayButtonListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		YYHSDKAPI.pay(activity, new PayParam(1, 100, 1, "order-" + System.currentTimeMillis()),
				new DemoCallback(activity));
	}
}
