package com.selrovan.usersdk;

/** The button beside the "no records yet" hint: charge too. */
class OpenClickListener extends ChargeClickListener {
	OpenClickListener(FragCenterPay page) {
		super(page);
	}
}
