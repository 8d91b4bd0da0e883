package com.selrovan.usersdk;

import android.view.View;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/** The original phone is verified: its area closes and the new phone's bind area opens. */
class VerifyOriginalPhoneCallback implements RequestCallback {
	private final FragCenterFirstPage page;

	VerifyOriginalPhoneCallback(FragCenterFirstPage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject data) {
		page.hideSection(4);
		page.sections[1].setVisibility(View.VISIBLE);
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.showToast(page.getActivity(), error.message);
	}
}
