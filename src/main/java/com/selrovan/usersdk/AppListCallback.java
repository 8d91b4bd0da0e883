package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/**
 * A page of featured apps: a request from 0 (the first or a refresh) replaces the list, a later
 * one appends; the footer stays only while more pages remain.
 */
class AppListCallback implements RequestCallback {
	private final FragCenterMainFeaturePage page;

	AppListCallback(FragCenterMainFeaturePage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject data) {
		page.handleAppResponse(data.toString(), page.nextStart == 0);
		page.loading = false;
		page.listView.removeFooterView(page.footerView);
		page.showList();
		page.listView.onRefreshComplete();
	}

	@Override
	public void onError(ErrorMsg error) {
		page.loading = false;
		page.listView.onRefreshComplete();
		GlobalUtil.showToast(page.getActivity(), error.message);
	}
}
