/*
 * Inherits select and passes false, so the second title is highlighted before payment records
 * load.
 */
package com.selrovan.usersdk;

import android.view.View;

/** The second title: payment records. */
class TitleTwoClickListener extends TitleOneClickListener {
	TitleTwoClickListener(FragCenterPay page) {
		super(page);
	}

	@Override
	public void onClick(View v) {
		select(false);
		page.getPayPayment(page.account);
	}
}
