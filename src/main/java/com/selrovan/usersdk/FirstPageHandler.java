package com.selrovan.usersdk;

import android.os.Handler;
import android.os.Message;
import android.widget.Button;

/** The captcha buttons' countdown: message 0 the new phone's, 1 the original phone's, once a second. */
class FirstPageHandler extends Handler {
	private final FragCenterFirstPage page;

	FirstPageHandler(FragCenterFirstPage page) {
		this.page = page;
	}

	@Override
	public void handleMessage(Message msg) {
		Button button = msg.what == 1 ? page.getOriginalCodeButton : page.getCodeButton;
		int left = msg.what == 1 ? page.originalPhoneCountdown-- : page.phoneCountdown--;
		button.setEnabled(left <= 0);
		if (left > 0) {
			button.setText(left + "秒后重发");
			sendEmptyMessageDelayed(msg.what, 1000);
		} else {
			button.setText("获取验证码");
		}
	}
}
