package com.selrovan.usersdk;

import android.view.View;

import com.umeng.socialize.SocialAuth;

/** The 微博 button: authorisation through the social sign-in, then the third-party sign-in. */
class WeiboLoginListener implements View.OnClickListener, SocialAuth.AuthListener {
	private final FragSign2 sign;

	WeiboLoginListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		SocialAuth.authorize(sign.getActivity(), "sina", this);
	}

	@Override
	public void onAuthorized(String openId, String token) {
		FragSign2.loginWithWeibo(sign, openId, token);
	}
}
