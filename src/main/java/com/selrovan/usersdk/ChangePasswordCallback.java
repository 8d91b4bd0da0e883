/*
 * Handles the reply to a password change made on the account centre's first page, keeping the
 * stored account in step with the server.
 */
package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/** The password is changed: the stored account keeps the new one for the next sign-in. */
class ChangePasswordCallback implements RequestCallback {
	private final FragCenterFirstPage page;
	private final String newPassword;

	ChangePasswordCallback(FragCenterFirstPage page, String newPassword) {
		this.page = page;
		this.newPassword = newPassword;
	}

	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.dismissDialog();
		// The new password goes through PrefsUtil.encrypt before the account is saved, so the
		// stored copy is never the plain text.
		YYHAccountCenter.currentAccount.password = PrefsUtil.encrypt(newPassword);
		AccountStore.saveAccount(YYHAccountCenter.currentAccount);
		page.hideSection(0);
		GlobalUtil.showToast(page.getActivity(), "密码修改成功");
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(page.getActivity(), error.message);
	}
}
