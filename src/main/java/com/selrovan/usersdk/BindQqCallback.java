package com.selrovan.usersdk;

import org.json.JSONObject;

/** The QQ number is bound (data: the user): the page shows it. */
class BindQqCallback extends BindPhoneCallback {
	BindQqCallback(FragCenterFirstPage page) {
		super(page);
	}

	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.dismissDialog();
		page.currentAccount.qq = data.optString("qq");
		page.updateAccountInfo(page.currentAccount);
		page.hideSection(2);
		GlobalUtil.showToast(page.getActivity(), "绑定成功");
	}
}
