/*
 * Static entry points for the game. initSDKAPI comes first: it names the resource package,
 * prepares PrefsUtil, and keeps cpInfo and exitCallback in static fields. login, openAccountCenter
 * and pay start the SDK's screens or pay flow with the caller's arguments.
 */
package com.telmevia.sdk;

import android.app.Activity;
import android.content.Intent;

import com.selrovan.usersdk.AccountManager;
import com.selrovan.usersdk.PayManager;
import com.selrovan.usersdk.PrefsUtil;
import com.selrovan.usersdk.Res;
import com.selrovan.usersdk.YYHAccountCenter;
import com.selrovan.usersdk.YYHLoginActivity;

/** The SDK's public API: init, sign-in, the account centre and pay. */
public class YYHSDKAPI {
	public static CPInfo cpInfo;
	public static ExitCallback exitCallback;

	public static void initSDKAPI(Activity activity, CPInfo info, InitCallback initCallback, ExitCallback exit) {
		Res.setPkgName(activity.getPackageName());
		PrefsUtil.init(activity.getApplicationContext());
		cpInfo = info;
		exitCallback = exit;
		// The init callback is called at once, on the caller's thread, after everything above is
		// set.
		initCallback.onFinish();
	}

	public static void login(Activity activity, LoginCallback callback, int orientation) {
		// The callback is stored before the login activity starts, where code such as
		// TicketLoginTask reads AccountManager.loginCallback.
		AccountManager.setLoginCallback(callback);
		activity.startActivity(new Intent(activity, YYHLoginActivity.class).putExtra("orientation", orientation));
	}

	public static void openAccountCenter(Activity activity, int orientation, int startPage, boolean fullscreen) {
		activity.startActivity(new Intent(activity, YYHAccountCenter.class).putExtra("orientation", orientation)
				.putExtra("startPage", startPage).putExtra("fullscreen", fullscreen));
	}

	public static void pay(Activity activity, PayParam payParam, PayCallback callback) {
		PayManager.startPay(activity, payParam, callback);
	}
}
