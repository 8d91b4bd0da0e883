/*
 * Handles the reply to a phone binding on the account centre's first page: it updates the page's
 * account and hides a section. BindQqCallback reuses it for QQ.
 */
package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/** The phone is bound (data: the user): the page shows the new number, masked. */
class BindPhoneCallback implements RequestCallback {
	/**
	 * Package-private rather than private, so the BindQqCallback subclass can reach the page.
	 */
	final FragCenterFirstPage page;

	BindPhoneCallback(FragCenterFirstPage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.dismissDialog();
		page.currentAccount.phone = data.optString("phone");
		page.updateAccountInfo(page.currentAccount);
		page.hideSection(1);
		GlobalUtil.showToast(page.getActivity(), "绑定成功");
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(page.getActivity(), error.message);
	}
}
