/*
 * Wraps the YYH SDK for the game. initSDK builds a CPInfo from the game's resources and registers
 * init and exit callbacks. yyhLogin installs a login callback on the SDK's login dialog and then
 * starts that dialog. pay starts a payment from a string array. All three use
 * Qh360SdkHelper.sActivity, so that activity must be set before any of them runs. Results go back
 * to the game through Qh360SdkHelper. BfsdkHelper.info holds the signed-in user for statistics: it
 * is set on sign-in and cleared on exit.
 */
package com.renvanex.sgs.yyh;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.bf.sgs.yyh.R;
import com.renvanex.base.AnalyticsEvent;
import com.renvanex.sgs.BfsdkHelper;
import com.renvanex.sgs.Qh360SdkHelper;
import com.renvanex.sgs.StatisticsData;
import com.selrovan.model.ErrorMsg;
import com.selrovan.usersdk.Account;
import com.selrovan.usersdk.PayManager;
import com.selrovan.usersdk.YYHLoginDialogActivity;
import com.telmevia.sdk.CPInfo;
import com.telmevia.sdk.ExitCallback;
import com.telmevia.sdk.InitCallback;
import com.telmevia.sdk.LoginCallback;
import com.telmevia.sdk.PayCallback;
import com.telmevia.sdk.PayParam;
import com.telmevia.sdk.YYHSDKAPI;

/** The game's use of the YYH SDK: init with the game's CP settings, sign-in and pay. */
public class YYHUtils {
	private static YYHUtils instance;

	public static YYHUtils getInstance() {
		if (instance == null) {
			instance = new YYHUtils();
		}
		return instance;
	}

	/** Reads the CP settings from the resources (res/values/yyh_game.xml); the game is landscape. */
	public void initSDK() {
		// Qh360SdkHelper.sActivity must already be set; if it is null, the getResources call below
		// throws.
		Activity activity = Qh360SdkHelper.sActivity;
		CPInfo cpInfo = new CPInfo();
		cpInfo.loginId = activity.getResources().getInteger(R.integer.yyh_game_login_id);
		cpInfo.loginKey = activity.getString(R.string.yyh_game_login_key);
		cpInfo.appid = activity.getString(R.string.yyh_game_appid);
		cpInfo.appkey = activity.getString(R.string.yyh_game_appkey);
		// 0 is the same orientation value that yyhLogin puts in the login dialog's intent.
		cpInfo.orientation = 0;
		YYHSDKAPI.initSDKAPI(activity, cpInfo, new InitCallback() {
			public void onFinish() {
				Log.i("YYHUtils", "sdk ready");
			}

			public void onError(String msg) {
				Qh360SdkHelper.showToastStr(msg);
			}
		}, new ExitCallback() {
			public void onExit() {
				// signed out in the account centre
				StatisticsData.getInstance().gameLogout();
				// gameLogout runs first, and the statistics user is then cleared; after that the
				// logout reaches the game under the "qh360_logout" tag.
				BfsdkHelper.info = null;
				Qh360SdkHelper.callLogoutResult("qh360_logout");
			}
		});
	}

	public void yyhLogin() {
		// The callback is a static field on the dialog activity, so it must be set before the
		// activity starts below; each call replaces the previous callback.
		YYHLoginDialogActivity.mCallBack = new LoginCallback() {
			public void onLoginSuccess(Activity activity, Account account) {
				AnalyticsEvent.UserInfo info = new AnalyticsEvent.UserInfo();
				info.user.userName = account.userName;
				info.user.userType = account.accountType;
				BfsdkHelper.info = info;
				// The game receives the ticket, the SDK's login id as decimal text (1234 becomes
				// "1234") and the user id.
				Qh360SdkHelper.callLoginResult(account.ticket, String.valueOf(YYHSDKAPI.cpInfo.loginId), account.userId);
			}

			public void onLoginError(Activity activity, ErrorMsg error) {
				Log.i("YYHUtils", "login error " + error.code + " " + error.message);
			}

			public void onLoginCancel() {
				Log.i("YYHUtils", "login cancelled");
			}
		};
		Intent intent = new Intent(Qh360SdkHelper.sActivity, YYHLoginDialogActivity.class);
		intent.putExtra("orientation", 0);
		Qh360SdkHelper.sActivity.startActivity(intent);
	}

	/** infos: order number, amount (price), ware id. */
	public void pay(String[] infos) {
		// infos needs at least three entries, and infos[1] and infos[2] must be decimal integers;
		// otherwise parseInt throws NumberFormatException before the payment starts. For example,
		// {"A1","600","3"} stores order "A1" and money 600.
		Qh360SdkHelper.orderno = infos[0];
		Qh360SdkHelper.money = Integer.parseInt(infos[1]);
		PayParam payParam = new PayParam(Integer.parseInt(infos[2]), Qh360SdkHelper.money, 1, infos[0]);
		PayManager.startPay(Qh360SdkHelper.sActivity, payParam, new PayCallback() {
			public void onPayResult(int resultCode, String message) {
				// Every pay outcome, success or failure, reaches the game with the SDK's code and
				// message.
				Qh360SdkHelper.callPayResult(resultCode, message);
			}
		});
	}
}
