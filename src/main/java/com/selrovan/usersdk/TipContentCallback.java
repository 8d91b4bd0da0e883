/*
 * Puts a fetched tip's HTML, taken from the reply's content field, into the tips page's content
 * web view, or shows the error message as a toast on the host activity.
 */
package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/** A tip's content (HTML) goes into the details' web view. */
class TipContentCallback implements RequestCallback {
	private final FragCenterTipsPageNew page;

	TipContentCallback(FragCenterTipsPageNew page) {
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject data) {
		page.contentWebView.loadDataWithBaseURL(null, data.optString("content"), "text/html", "utf-8", null);
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.showToast(page.hostActivity, error.message);
	}
}
