/*
 * Loads every link inside the same web view; returning true tells WebView the load is handled.
 */
package com.selrovan.usersdk;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/** Links open inside the activities page. */
class TipsWebViewClient extends WebViewClient {
	TipsWebViewClient(FragCenterTipsPage page) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		return true;
	}
}
