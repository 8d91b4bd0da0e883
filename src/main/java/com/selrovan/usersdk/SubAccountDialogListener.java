/*
 * Receives the result of switching to a sub-account and refreshes the account centre's first page
 * with it.
 */
package com.selrovan.usersdk;

import com.selrovan.model.ChangeUserCallback;
import com.selrovan.model.ErrorMsg;

import org.json.JSONObject;

/** Signed in as the picked sub-account: the first page shows it. */
class SubAccountDialogListener implements ChangeUserCallback {
	private final FragCenterFirstPage page;

	SubAccountDialogListener(FragCenterFirstPage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject data) {
		// refresh must come first, because it copies the manager's current user into
		// YYHAccountCenter.currentAccount, which the next line reads.
		SdkHelper.refresh();
		page.currentAccount = YYHAccountCenter.currentAccount;
		page.showAccountInfo(page.currentAccount);
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.showToast(page.getActivity(), error.message);
	}
}
