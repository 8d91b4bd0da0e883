package com.selrovan.usersdk;

import android.view.View;

import com.umeng.socialize.SocialAuth;

/** The QQ button: authorisation through the social sign-in, then the third-party sign-in. */
class QqLoginListener implements View.OnClickListener, SocialAuth.AuthListener {
	private final FragSign2 sign;

	QqLoginListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		SocialAuth.authorize(sign.getActivity(), "qq", this);
	}

	@Override
	public void onAuthorized(String openId, String token) {
		FragSign2.loginWithQq(sign, openId, token);
	}
}
