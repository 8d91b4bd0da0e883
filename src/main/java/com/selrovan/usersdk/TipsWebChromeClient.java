package com.selrovan.usersdk;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/** The activities page's progress bar shows while the page loads. */
class TipsWebChromeClient extends WebChromeClient {
	private final FragCenterTipsPage page;

	TipsWebChromeClient(FragCenterTipsPage page) {
		this.page = page;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress >= 100) {
			page.hideProgress();
		} else {
			page.showProgress();
		}
	}
}
