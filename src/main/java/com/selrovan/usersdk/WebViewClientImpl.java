package com.selrovan.usersdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Keeps links in this WebView, so that Back steps through them, and hides the bar when done. */
class WebViewClientImpl extends WebViewClient {
	private final YYHWebviewActivity activity;

	WebViewClientImpl(YYHWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		YYHWebviewActivity.hideProgressBar(activity);
	}
}
