/*
 * Closes the sub-account dialog on each tap; nothing is saved or sent.
 */
package com.selrovan.usersdk;

import android.view.View;

class SubAccountCancelListener implements View.OnClickListener {
	private final SubAccountDialog dialog;

	SubAccountCancelListener(SubAccountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
