package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stands in for the UMeng social SDK's WeChat callback activity; it is NOT that SDK. No WeChat
 * reply comes here, so it closes as soon as it starts.
 */
public class WXCallbackActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
