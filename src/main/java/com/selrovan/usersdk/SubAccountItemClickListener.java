/*
 * Logs in as the tapped sub-account by its ticket, and hands the outcome to the dialog's callback.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/** A picked sub-account is signed in by its ticket. */
class SubAccountItemClickListener implements AdapterView.OnItemClickListener {
	private final SubAccountDialog dialog;

	SubAccountItemClickListener(SubAccountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the accounts list directly, so the list's rows must match its order
		// with no header rows.
		Account account = (Account) dialog.accounts.get(position);
		AccountApi.getInstance((Activity) dialog.context, AccountManager.loginCallback)
				.login(account.ticket, "", dialog.callback);
		// The dialog closes right after the request starts; it does not wait for the login result.
		dialog.dismiss();
	}
}
