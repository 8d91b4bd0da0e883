/*
 * Starts "sina" authorisation from the login screen with itself as listener. Once authorised, it
 * shows the sign-in dialog, calls getInstance with the login callback, and then hands the open id
 * and token to the static AccountApi.weiboLogin.
 */
package com.selrovan.usersdk;

import android.view.View;

import com.umeng.socialize.SocialAuth;

/** The 微博 button: authorisation through the social sign-in, then the third-party sign-in. */
class WeiboClickListener implements View.OnClickListener, SocialAuth.AuthListener {
	private final YYHLoginActivity activity;

	WeiboClickListener(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SocialAuth.authorize(activity, "sina", this);
	}

	@Override
	public void onAuthorized(String openId, String token) {
		GlobalUtil.showDialog("应用汇通行证\n登录中...", activity);
		AccountApi.getInstance(activity, AccountManager.loginCallback);
		AccountApi.weiboLogin(openId, token, "");
	}
}
