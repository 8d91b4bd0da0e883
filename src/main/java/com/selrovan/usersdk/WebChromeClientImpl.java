package com.selrovan.usersdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** Shows the progress bar while a page loads and hides it at 100. */
class WebChromeClientImpl extends WebChromeClient {
	private final YYHWebviewActivity activity;

	WebChromeClientImpl(YYHWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress < 100) {
			YYHWebviewActivity.showProgressBar(activity);
		} else {
			YYHWebviewActivity.hideProgressBar(activity);
		}
	}
}
