package com.selrovan.usersdk;

import android.view.View;

import com.umeng.socialize.SocialAuth;

/** The 人人 button: authorisation through the social sign-in, then the third-party sign-in. */
class RenrenLoginListener implements View.OnClickListener, SocialAuth.AuthListener {
	private final FragSign2 sign;

	RenrenLoginListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		SocialAuth.authorize(sign.getActivity(), "renren", this);
	}

	@Override
	public void onAuthorized(String openId, String token) {
		FragSign2.loginWithRenren(sign, openId, token);
	}
}
