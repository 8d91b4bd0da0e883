/*
 * Runs the SDK's sign-in, phone sign-up and notification paths against the local account server.
 * setUp initialises the SDK with a fresh app id per test. Recorder takes both the login callbacks
 * and the request callbacks, and the tests wait on its fields with await. Users and server-side
 * notifications are posted straight to the server first.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.selrovan.usersdk.SigninTestBase.await;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.selrovan.model.ErrorMsg;
import com.telmevia.sdk.CPInfo;
import com.telmevia.sdk.InitCallback;
import com.telmevia.sdk.LoginCallback;
import com.telmevia.sdk.YYHSDKAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The sign-in through AccountApi and GlobalUtil, against the account-server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
	/**
	 * Counts setUps; together with nanoTime it gives every test its own app id, so a notification
	 * posted for one test's app never reaches another test.
	 */
	static int users;
	Activity activity;
	Recorder callback = new Recorder();

	/**
	 * Both error callbacks write the same field, so a test can wait on one error whichever path
	 * reports it.
	 */
	static class Recorder implements LoginCallback, CellNumLoginInfo {
		Account account;
		ErrorMsg error;
		JSONObject data;

		public void onLoginSuccess(Activity a, Account acc) {
			account = acc;
		}

		public void onLoginError(Activity a, ErrorMsg e) {
			error = e;
		}

		public void onLoginCancel() {
		}

		public void onSuccess(JSONObject d) {
			data = d;
		}

		public void onError(ErrorMsg e) {
			error = e;
		}
	}

	@Before
	public void setUp() throws Exception {
		SigninTestBase.startServer();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		CPInfo cp = new CPInfo();
		cp.loginId = 1;
		cp.loginKey = "key";
		cp.appid = "app" + (++users) + System.nanoTime();
		cp.appkey = "appkey";
		// The init callbacks do nothing; the tests wait on Recorder instead.
		YYHSDKAPI.initSDKAPI(activity, cp, new InitCallback() {
			public void onFinish() {
			}

			public void onError(String msg) {
			}
		}, null);
	}

	String newUser(String password) throws Exception {
		String name = "user" + System.nanoTime();
		// Registers directly on the server, not through the SDK.
		SigninTestBase.post("register", "name", name, "password", PrefsUtil.encrypt(password));
		return name;
	}

	@Test
	public void signInStoresTheAccountTellsTheCallbackAndShowsTheNotifications() throws Exception {
		String name = newUser("secret1");
		// The notification is tied to this test's app id and the letter to the new user, so the
		// sign-in must fetch both of them.
		SigninTestBase.post("add_notification", "appid", GlobalUtil.getAppid(), "title", "公告", "content", "<a href=\"http://127.0.0.1/n\">看看</a>");
		SigninTestBase.post("add_letter", "name", name, "content", "你好", "subtitle", "更多", "sublink", "http://127.0.0.1/l");

		AccountApi.getInstance(activity, callback).login(name, PrefsUtil.encrypt("secret1"), "");
		await(() -> callback.account != null);

		assertEquals(name, callback.account.openName);
		assertEquals(name, AccountManager.getCurrentUser().userName);
		assertEquals(callback.account.ticket, AccountStore.getTicket());
		assertEquals(name, ((Account) AccountStore.getHistoryAccounts().get(0)).userName);
		// After a successful sign-in the host finishes, the latest dialog is the notification, and
		// the letter is kept in prefs.
		assertTrue(activity.isFinishing());
		assertEquals("公告", ((TextView) ShadowDialog.getLatestDialog().findViewById(Res.getId("id", "yyh_tvtitle"))).getText().toString());
		assertTrue(PrefsUtil.getString("key_private_letter_data", "").contains("你好"));
	}

	@Test
	public void aWrongPasswordReachesOnLoginErrorWithTheServersMessage() throws Exception {
		String name = newUser("secret1");
		AccountApi.getInstance(activity, callback).login(name, PrefsUtil.encrypt("wrong12"), "");
		await(() -> callback.error != null);
		assertEquals("用户名或密码错误", callback.error.message);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertNull(callback.account);
		assertFalse(activity.isFinishing());
	}

	@Test
	public void phoneSignUpGetsACodeVerifiesItAndRegisters() throws Exception {
		// 13000000000 plus a remainder below 10^9 gives an 11-digit number that starts with 13.
		String phone = String.valueOf(13000000000L + System.nanoTime() % 1000000000L);
		// Type 0 with the flag true asks for a voice code, which the server's printed line has to
		// say.
		GlobalUtil.sendGetCaptcha(activity, callback, phone, 0, true);
		await(() -> callback.data != null);
		String code = SigninTestBase.code(phone);
		assertTrue(SigninTestBase.printed.contains("[account-server] captcha " + code + " to " + phone + " by voice"));

		// Picks a code that surely differs from the real one: 000000, or 111111 when the real code
		// is 000000.
		GlobalUtil.sendVerifyCaptcha(activity, callback, phone, "000000".equals(code) ? "111111" : "000000");
		await(() -> callback.error != null);
		assertEquals("验证码错误", callback.error.message);

		// data is cleared between steps, so each await waits for the new reply and not the
		// previous one.
		callback.data = null;
		GlobalUtil.sendVerifyCaptcha(activity, callback, phone, code);
		await(() -> callback.data != null);
		callback.data = null;
		// The recorder fills both callback slots, so the registration result lands in data.
		GlobalUtil.registerAndLoginByCellNum(activity, callback, "secret1", phone, callback);
		await(() -> callback.data != null);
		assertEquals(phone, callback.data.getString("user_name"));
		// The reply carries the password in the same encrypted form the client sent.
		assertEquals(PrefsUtil.encrypt("secret1"), callback.data.getString("password"));
	}

	@Test
	public void passwordLengthBoundsAreInclusive() {
		// Lengths of 6 to 18 characters pass, and both ends are included.
		assertFalse(GlobalUtil.isValidPasswordLength("12345"));
		assertTrue(GlobalUtil.isValidPasswordLength("123456"));
		assertTrue(GlobalUtil.isValidPasswordLength("123456789012345678"));
		assertFalse(GlobalUtil.isValidPasswordLength("1234567890123456789"));
	}

	@Test
	public void aNotificationIsShownOnceANewIdThenOnlyWhileAllowed() {
		AccountManager.setCurrentActivity(activity);
		String n = "{\"status\":0,\"nid\":" + System.nanoTime() + ",\"title\":\"t\",\"content\":\"c\"}";
		// A new nid shows a dialog. While the pref allows it, the same nid shows again; once the
		// pref is false, no new dialog appears.
		GlobalUtil.showCpNotification(n);
		Dialog first = ShadowDialog.getLatestDialog();
		assertTrue(first.isShowing());
		first.dismiss();
		GlobalUtil.showCpNotification(n);
		assertTrue(ShadowDialog.getLatestDialog() != first);
		ShadowDialog.getLatestDialog().dismiss();
		PrefsUtil.putBoolean("key_if_show_cp_notification_dialog", false);
		Dialog second = ShadowDialog.getLatestDialog();
		GlobalUtil.showCpNotification(n);
		assertTrue(ShadowDialog.getLatestDialog() == second);
	}
}
