package com.selrovan.usersdk;

import android.widget.TextView;

/**
 * The wait of resendIntervalMillis after a code was sent: counts down on both get-code buttons
 * each second, then enables them again.
 */
class ResendRunnable implements Runnable {
	private final YYHLoginActivity activity;

	ResendRunnable(YYHLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		long left = activity.sendTime + activity.resendIntervalMillis - System.currentTimeMillis();
		for (TextView button : new TextView[] { activity.cellGetCaptchaButton, activity.resetGetCaptchaButton }) {
			button.setEnabled(left <= 0);
			button.setText(left > 0 ? (left + 999) / 1000 + "秒后重新获取" : "获取验证码");
		}
		if (left > 0) {
			activity.handler.postDelayed(this, 1000);
		}
	}

	/** A code was sent: the wait starts now. */
	static void start(YYHLoginActivity activity) {
		activity.sendTime = System.currentTimeMillis();
		activity.handler.removeCallbacks(activity.resendTask);
		activity.resendTask.run();
	}

	/** While the wait lasts, says so in a toast and returns true. */
	static boolean isWaiting(YYHLoginActivity activity) {
		long left = activity.sendTime + activity.resendIntervalMillis - System.currentTimeMillis();
		if (left > 0) {
			GlobalUtil.showToast(activity, "请" + (left + 999) / 1000 + "秒后再获取验证码");
		}
		return left > 0;
	}
}
