/*
 * Handles the pay page's first title. select(true) colours titleView1 as selected and titleView2
 * as unselected, then the income records of page.account are requested. TitleTwoClickListener
 * reuses select.
 */
package com.selrovan.usersdk;

import android.view.View;

/** The first title: income records. */
class TitleOneClickListener implements View.OnClickListener {
	final FragCenterPay page;

	TitleOneClickListener(FragCenterPay page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		select(true);
		page.getPayIncome(page.account);
	}

	final void select(boolean income) {
		int on = page.getResources().getColor(Res.getResId("color", "yyh_center_selected"));
		int off = page.getResources().getColor(Res.getResId("color", "yyh_center_unselected"));
		page.titleView1.setTextColor(income ? on : off);
		page.titleView2.setTextColor(income ? off : on);
	}
}
