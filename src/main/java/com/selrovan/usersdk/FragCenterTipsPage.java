/*
 * Shows a web page in a WebView with JavaScript and DOM storage turned on. The page URL is built
 * from the app's package name and is only loaded when a login is present. The progress bar is
 * toggled by hideProgress and showProgress, and the chrome and view client objects receive this
 * fragment.
 */
package com.selrovan.usersdk;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

public class FragCenterTipsPage extends Fragment {
	
	WebView webView;
	/**
	 * The %1$s placeholder is filled with Res.getPkgName() in onViewCreated.
	 */
	private String urlTemplate = "https://www.sdk-host.example/usersdk/acepack_list/%1$s/";
	
	ProgressBar progressBar;

	/**
	 * hideProgress and showProgress only change the bar when it is in the opposite state.
	 */
	void hideProgress() {
		if(progressBar.getVisibility() == View.VISIBLE) {
			progressBar.setVisibility(View.GONE);
		}
	}

	void showProgress() {
		if(progressBar.getVisibility() == View.GONE) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if(inflater == null)
        	inflater = LayoutInflater.from(getActivity());
    	int layoutActivities = Res.getResId("layout", "yyh_accountcenter_huodong");
        return inflater.inflate(layoutActivities, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		webView = (WebView) view.findViewById(Res.getResId("id", "yyh_center_huodong_webview"));
		progressBar = (ProgressBar) view.findViewById(Res.getResId("id", "yyh_center_huodong_progressloadingbar"));
		webView.setFadingEdgeLength(0);
		// setOverScrollMode is only available from API level 9 (GINGERBREAD), hence the version
		// check.
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){
			webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
		}
		WebSettings webSettings = webView.getSettings(); 
		webSettings.setJavaScriptEnabled(true); 
		webSettings.setJavaScriptCanOpenWindowsAutomatically(false); 
		webSettings.setDomStorageEnabled(true);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebChromeClient(new TipsWebChromeClient(this));
		webView.setWebViewClient(new TipsWebViewClient(this));
		
		// The page loads only when the fragment is attached, the login id is positive and the
		// current account has a ticket. Otherwise the WebView stays empty.
		if(getActivity() != null && GlobalUtil.getLoginId() > 0 
				&& YYHAccountCenter.currentAccount != null && YYHAccountCenter.currentAccount.ticket != null) {
			webView.loadUrl(String.format(urlTemplate, Res.getPkgName()));
		}
		
	}
	
}
