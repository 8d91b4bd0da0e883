package com.iapppay.mpay.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the IAppPay billing SDK entry point (not available here). No payment screen and no
 * money: every request is answered "not paid" (code 2) on the main thread, unless a test has
 * called answerPaidForTest(true), then it answers paid (code 0) with the signed param as signValue.
 */
public class SDKApi {
	public static final int PAID = 0, NOT_PAID = 2;
	private static boolean paid;

	/** For tests only: makes the following requests answer paid (true) or not paid (false). */
	public static void answerPaidForTest(boolean paid) {
		SDKApi.paid = paid;
	}

	public static void startPay(Activity activity, String param, PayResultCallback cb) {
		answer(param, cb);
	}

	public static void startCharge(Activity activity, String param, PayResultCallback cb) {
		answer(param, cb);
	}

	private static void answer(final String param, final PayResultCallback cb) {
		final boolean ok = paid;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (ok)
					cb.onPayResult(PAID, param, "支付成功");
				else
					cb.onPayResult(NOT_PAID, null, "未支付");
			}
		});
	}
}
