/*
 * Handles a getTipsItems reply by reusing the inherited parser: the items array replaces
 * page.tipsItems and the items adapter redraws, while an error becomes a toast.
 */
package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;

import org.json.JSONObject;

/** A page of tip items (data.items) fills the items list. */
class TipsItemsLoadStep extends TipsItemsCallback implements FragCenterTipsPageNew.GetTipsItemsStep {
	TipsItemsLoadStep(FragCenterTipsPageNew page) {
		super(page);
	}

	@Override
	public void onSuccess(JSONObject data) {
		page.tipsItems = tips(data.optJSONArray("items"));
		page.itemsAdapter.notifyDataSetChanged();
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.showToast(page.hostActivity, error.message);
	}
}
