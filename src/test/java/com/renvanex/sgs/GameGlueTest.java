/*
 * Robolectric tests of the game's SDK glue. Each test first clears the Lua bridge's received list
 * and BfsdkHelper.info, then starts a fresh AppActivity. Tests call Qh360SdkHelper or
 * StatisticsData and check what reaches Lua as JSON strings in Cocos2dxLuaJavaBridge.received, the
 * log, toasts, notifications and started activities. Posted work runs only when a test idles the
 * main looper, so checks of that work idle first.
 */
package com.renvanex.sgs;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.bf.sgs.yyh.R;
import com.selrovan.stub.AccountServer;
import com.selrovan.usersdk.Account;
import com.selrovan.usersdk.AccountManager;
import com.selrovan.usersdk.Res;
import com.selrovan.usersdk.YYHLoginDialogActivity;
import com.telmevia.sdk.YYHSDKAPI;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;
import org.cocos2dx.lua.AppActivity;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.net.InetAddress;
import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameGlueTest {
	private ActivityController<AppActivity> game;
	private AppActivity activity;

	@Before
	public void startGame() {
		// These statics survive from one test to the next, so they are reset before the activity
		// starts.
		Cocos2dxLuaJavaBridge.received.clear();
		BfsdkHelper.info = null;
		game = Robolectric.buildActivity(AppActivity.class).setup();
		activity = game.get();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Idles so posted messages reach Lua, then parses the newest one; an empty list throws.
	 */
	private static JSONObject lastToLua() throws Exception {
		idle();
		List<String> got = Cocos2dxLuaJavaBridge.received;
		return new JSONObject(got.get(got.size() - 1));
	}

	/**
	 * True when any log line under the tag contains the text as a substring.
	 */
	static boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void gameStartInitsSdkLandscapeEnablesPushAndTracksLifecycle() {
		// Starting the activity alone must have run initSDKAPI with these values and set
		// landscape.
		assertEquals(10086, YYHSDKAPI.cpInfo.loginId);
		assertEquals("sgs-login-key", YYHSDKAPI.cpInfo.loginKey);
		assertEquals("300000086", YYHSDKAPI.cpInfo.appid);
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue(logged("PushAgent", "enabled"));
		assertTrue(logged("BaseSdk", "onResume"));
		// Pausing the controller must reach the BaseSdk log through AppActivity.onPause.
		game.pause();
		assertTrue(logged("BaseSdk", "onPause"));
	}

	@Test
	public void loginOpensSignInAndHandsAccountToLuaAndStatistics() throws Exception {
		Qh360SdkHelper.doSdkLogin(true);
		idle();
		Intent signIn = shadowOf(activity).getNextStartedActivity();
		assertEquals(YYHLoginDialogActivity.class.getName(), signIn.getComponent().getClassName());
		// The default of 1 would hide a missing extra, so the expected 0 proves it was sent.
		assertEquals(0, signIn.getIntExtra("orientation", 1));

		// quick game on the sign-in screen, against the account-server stand-in
		AccountServer.start(18080);
		YYHLoginDialogActivity signInScreen = Robolectric.buildActivity(YYHLoginDialogActivity.class, signIn).setup().get();
		signInScreen.findViewById(Res.getId("id", "yyh_btn_quickgame")).performClick();
		// Polls up to 1000 times, each advancing the looper 10 ms and sleeping 20 ms of real time,
		// so roughly 20 s at most.
		for (int i = 0; i < 1000 && Cocos2dxLuaJavaBridge.received.isEmpty(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
			Thread.sleep(20);
		}
		Account account = AccountManager.getCurrentUser();
		JSONObject login = lastToLua();
		assertEquals("qh360_login", login.getString("name"));
		// The Lua message carries the signed-in account's ticket as token and userId as uid, and
		// companyid is loginId 10086 as text.
		assertEquals(account.ticket, login.getString("token"));
		assertEquals(account.userId, login.getString("uid"));
		assertEquals("10086", login.getString("companyid"));
		StatisticsData.getInstance().gameLogout();
		assertTrue(logged("AnalyticsEvent", "logout " + account.userName));
	}

	@Test
	public void payKeepsOrderAndHandsBillingAnswerToLua() throws Exception {
		// The order number and 600 are kept in static fields, and the answer to Lua must hold
		// error_code 2 with 未支付.
		Qh360SdkHelper.doSdkPay(new String[] { "SGS-1001", "600", "3" });
		JSONObject pay = lastToLua();
		assertEquals("SGS-1001", Qh360SdkHelper.orderno);
		assertEquals(600, Qh360SdkHelper.money);
		assertEquals("qh360_pay", pay.getString("name"));
		assertEquals(2, pay.getInt("error_code"));
		assertEquals("未支付", pay.getString("error_msg"));
	}

	@Test
	public void logoutToastAndQuit() throws Exception {
		// The given name comes back as the only field of the JSON sent to Lua.
		Qh360SdkHelper.callLogoutResult("qh360_logout");
		assertEquals("{\"name\":\"qh360_logout\"}", lastToLua().toString());
		Qh360SdkHelper.showToastStr("再见");
		assertEquals("再见", ShadowToast.getTextOfLatestToast());
		// Finishing is checked only after idling the looper.
		Qh360SdkHelper.doQuitGame();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void statisticsRegisterLogoutWithoutUserAndNotification() {
		StatisticsData statistics = StatisticsData.getInstance();
		statistics.gameRegister("guanyu");
		assertTrue(logged("AnalyticsEvent", "register 边锋 0 guanyu"));
		statistics.gameLogout();
		// With no signed-in user, logout writes no AnalyticsEvent line containing logout.
		assertFalse(logged("AnalyticsEvent", "logout"));

		statistics.addNotificaction(activity, "新消息");
		NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
		// The notification is expected under id 1, opening AppActivity.
		Notification shown = shadowOf(manager).getNotification(1);
		assertEquals(R.drawable.ic_launcher, shown.getSmallIcon().getResId());
		Intent opens = shadowOf(shown.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), opens.getComponent().getClassName());
	}

	// the Wi-Fi address int holds the first part of the address in its low byte
	@Test
	public void getIpReadsWifiAddressLowByteFirst() throws Exception {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setInetAddress(InetAddress.getByName("192.168.200.7"));
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		StatisticsData.getInstance().getIp(activity);
		// getIp stores the address in the static clientIp rather than returning it.
		assertEquals("192.168.200.7", StatisticsData.clientIp);
	}

	@Test
	public void handlerRunsMessagesLaterAndIgnoresSwitchAndUnknown() {
		// Login is only queued: nothing starts until the looper idles.
		Qh360SdkHelper.doSdkLogin(true);
		assertNull(shadowOf(activity).getNextStartedActivity());
		Qh360SdkHelper.doSdkSwitchAccount(true);
		Qh360SdkHelper.handler.sendEmptyMessage(9);
		idle();
		// After idling, exactly one activity has started. The switch request and message 9 start
		// nothing, finish nothing and send nothing to Lua.
		assertNotNull(shadowOf(activity).getNextStartedActivity());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		assertTrue(Cocos2dxLuaJavaBridge.received.isEmpty());
	}
}
