/*
 * Loads a web page in a WebView from a URL-encoded string extra in the launching intent. When the
 * extra is absent or empty, or decoding fails, it finishes without building any views. Progress
 * and page events are handled by chrome and view client objects that hold this activity. The
 * static show and hide helpers change the progress bar only when it is in the opposite state. Back
 * navigates the WebView's history before closing the activity.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class YYHWebviewActivity extends Activity {
	WebView webView;
	ProgressBar progressBar;//进度条
	private String url;
	private TextView backButton;
	
	// 隐藏进度条
	static void hideProgressBar(YYHWebviewActivity activity) {
		if(activity.progressBar.getVisibility() == View.VISIBLE){
			activity.progressBar.setVisibility(View.GONE);
		}
	}
	
	private boolean loadUrlFromIntent(){
		boolean isLoadPageSuccess = false;
		Intent intent = getIntent();
		if(intent != null){
			// The extra holds the URL still encoded; it is decoded as UTF-8 below.
			url = intent.getStringExtra("");
			if (!TextUtils.isEmpty(url)) {
				try {
					// If decoding throws, the flag stays false and onCreate finishes the activity.
					url = URLDecoder.decode(url, "UTF-8");
					isLoadPageSuccess = true;
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}
		return isLoadPageSuccess;
	}
	
	// 显示进度条
	static void showProgressBar(YYHWebviewActivity activity) {
		if(activity.progressBar.getVisibility() == View.GONE){
			activity.progressBar.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * 重写系统返回按钮处理方法
	 */
	@Override
	public void onBackPressed() {
		// Steps back through pages loaded in this WebView first; only with no history left does
		// the activity close.
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			super.onBackPressed();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// finish() only schedules closing, so the else branch is what keeps view setup and loading
		// from running.
		if(!loadUrlFromIntent()){
			finish();
		}else{
			// Must come before setContentView on the next line.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(Res.getResId("layout", "yyh_webview_activity_layout"));
			
			/**
			 * 初始化UI控件
			 */
			webView = (WebView)findViewById(Res.getResId("id", "yyh_activity_webview"));
			progressBar = (ProgressBar)findViewById(Res.getResId("id", "yyh_activity_webview_progressbar"));
			backButton = (TextView)findViewById(Res.getResId("id", "yyh_header_back_btn"));
			//返回按钮
			backButton.setOnClickListener(new WebBackButtonListener(YYHWebviewActivity.this));
			
			/**
			 * 初始化WebView
			 */
			WebSettings settings = webView.getSettings();
			settings.setJavaScriptEnabled(true);//是否允许脚本支持，默认为false。设置true时，会提醒可能造成XSS漏洞
			settings.setJavaScriptCanOpenWindowsAutomatically(false);//设置是否允许JavaScript自动打开窗口，默认false
			settings.setDomStorageEnabled(true);
			webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);//可以有滚动条，但并不占用控件空间
			
			/**
			 * 为WebView设置ChromeClient对象
			 * 主要用于监听网页的加载进度
			 */
			webView.setWebChromeClient(new WebChromeClientImpl(YYHWebviewActivity.this));
			
			// Both clients get this activity, giving them access to the static progress bar
			// helpers.
			webView.setWebViewClient(new WebViewClientImpl(YYHWebviewActivity.this));
			/**
			 * 为控件设置访问的URL
			 * 
			 */
			webView.loadUrl(url);
		}
	}
}
