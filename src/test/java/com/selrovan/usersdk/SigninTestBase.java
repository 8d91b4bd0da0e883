/*
 * Shared helpers for the sign-in tests: starting the account server, recording what it prints,
 * reading captcha codes and posting straight to it. startServer wraps System.out once so that
 * server output lands in printed, where code finds the latest captcha for a phone. Subclasses get
 * setUpSdk, which makes the test object the SDK's login callback.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selrovan.model.ErrorMsg;
import com.selrovan.stub.AccountServer;
import com.telmevia.sdk.CPInfo;
import com.telmevia.sdk.LoginCallback;
import com.telmevia.sdk.YYHSDKAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

/** The sign-in screens' tests: server, recording callback, helpers. */
abstract class SigninTestBase implements LoginCallback {
	/**
	 * Server threads add lines while tests read them, hence the copy-on-write list.
	 */
	static final List<String> printed = new CopyOnWriteArrayList<>();
	/**
	 * Makes sure System.out is wrapped once, since every extra wrap would record each line again.
	 */
	static boolean capturing;
	Account account;
	int successes, errors, cancels;

	/**
	 * The server URL comes from a string resource; startServer uses only its port.
	 */
	static String base() {
		return RuntimeEnvironment.getApplication().getString(com.bf.sgs.yyh.R.string.yyh_account_server);
	}

	@Before
	public void setUpSdk() throws Exception {
		Res.setPkgName(RuntimeEnvironment.getApplication().getPackageName());
		startServer();
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		YYHSDKAPI.cpInfo = new CPInfo();
		YYHSDKAPI.cpInfo.loginId = 1;
		YYHSDKAPI.cpInfo.loginKey = "key";
		// The test object counts successes, errors and cancels. isLogining is set back to false
		// before every test.
		AccountManager.loginCallback = this;
		YYHLoginActivity.isLogining = false;
	}

	/** Starts the account-server stand-in, keeping what it prints (its captcha codes) in printed. */
	static void startServer() throws Exception {
		if (!capturing) {
			capturing = true;
			// Only println(String) is recorded; autoflush is on.
			System.setOut(new PrintStream(System.out, true) {
				public void println(String x) {
					printed.add(x);
					super.println(x);
				}
			});
		}
		AccountServer.start(new URL(base()).getPort());
	}

	public void onLoginSuccess(Activity a, Account u) {
		account = u;
		successes++;
	}

	public void onLoginError(Activity a, ErrorMsg e) {
		errors++;
	}

	public void onLoginCancel() {
		cancels++;
	}

	static String unique(String prefix) {
		// 100000000 + [0, 900000000) gives a nine-digit suffix.
		return prefix + (100000000 + new Random().nextInt(900000000));
	}

	/**
	 * Searches newest first, so a repeated request returns the latest code. In "[account-server]
	 * captcha 123456 to 13... by voice" the code is word 2 when the line is split on spaces.
	 * Returns null if the phone never got a code.
	 */
	static String code(String phone) {
		for (int i = printed.size() - 1; i >= 0; i--)
			if (printed.get(i).contains(" to " + phone + " "))
				return printed.get(i).split(" ")[2];
		return null;
	}

	/** Server replies come from other threads. */
	static void await(Callable<Boolean> condition) throws Exception {
		// Tests the condition before each round and fails after 5 s. Each round advances the main
		// looper 20 ms and sleeps 20 ms, so replies posted to the looper get to run.
		for (long end = System.nanoTime() + 5_000_000_000L; !condition.call(); Thread.sleep(20)) {
			assertTrue("timed out", System.nanoTime() < end);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/**
	 * kv holds key and value pairs. Only values are URL-encoded, and an odd count throws. The body
	 * keeps a trailing &. Returns the reply's data object, or null when it has none.
	 */
	static JSONObject post(String op, String... kv) throws Exception {
		String body = "";
		for (int i = 0; i < kv.length; i += 2)
			body += kv[i] + "=" + URLEncoder.encode(kv[i + 1], "UTF-8") + "&";
		HttpURLConnection c = (HttpURLConnection) new URL(base() + "/" + op).openConnection();
		c.setDoOutput(true);
		c.getOutputStream().write(body.getBytes("UTF-8"));
		// The \A delimiter reads the whole response as one token.
		return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next()).optJSONObject("data");
	}

	static String phoneUser(String password) throws Exception {
		String phone = unique("13");
		post("captcha", "target", phone, "type", "0");
		// Verification uses the code the server printed for the captcha request just made.
		post("verify_captcha", "phone", phone, "code", code(phone), "type", "0");
		post("register_phone", "phone", phone, "password", PrefsUtil.encrypt(password));
		return phone;
	}

	static String storeTicketUser() throws Exception {
		String name = unique("t");
		// Registers with an unencrypted password and stores only the name and the returned ticket.
		AccountStore.saveAccount(Account.fromJson(new JSONObject().put("userName", name)
				.put("ticket", post("register", "name", name, "password", "x").getString("ticket"))));
		return name;
	}

	static boolean toastIs(String text) {
		return text.equals(ShadowToast.getTextOfLatestToast());
	}

	static View view(Activity a, String id) {
		return a.findViewById(Res.getId("id", id));
	}

	static void type(Activity a, String id, String text) {
		((TextView) view(a, id)).setText(text);
	}

	static void click(Activity a, String id) {
		view(a, id).performClick();
	}
}
