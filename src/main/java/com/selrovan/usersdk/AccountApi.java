/*
 * Sends every account-server operation as a form POST on its own thread and hands the reply to a
 * RequestCallback on the main thread. One shared instance holds the activity and LoginCallback
 * from the latest getInstance call, and the static helpers go through it, so getInstance must run
 * first. All sign-in requests share one reply handler, built by signIn. That handler records the
 * account in AccountStore and AccountManager and routes the outcome through GlobalUtil. The
 * one-shot loginType and loginListener are read and cleared when a sign-in request is built. Other
 * requests either pass the caller's callback through post or wrap it.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selrovan.model.ChangeUserCallback;
import com.selrovan.model.ErrorMsg;
import com.selrovan.model.GetChangePswLinkStep;
import com.selrovan.model.QuickRegisetStep;
import com.selrovan.model.RequestCallback;
import com.selrovan.model.ResponseWhole;
import com.telmevia.sdk.LoginCallback;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * The client of the account server: every request is a form POST to the base URL of the string
 * resource yyh_account_server, and every reply reaches its callback on the main thread.
 */
public class AccountApi {
	/**
	 * Each getInstance call overwrites this instance's activity and callback, so the latest caller
	 * wins.
	 */
	private static AccountApi instance;
	/**
	 * Bound to the main looper, so post delivers callbacks and toasts on the UI thread.
	 */
	private static final Handler mainHandler = new Handler(Looper.getMainLooper());
	/** The method handed to GlobalUtil.handleLoginResult by the next sign-in (101: quick account). */
	private static int loginType = -1;
	/**
	 * Like loginType, this is read and reset to null by the next signIn.
	 */
	private static RequestCallback loginListener;

	private Activity activity;
	private LoginCallback loginCallback;
	/**
	 * Set by requestResetPassword and read by sendResetEmail, so the account check must come
	 * before the reset mail.
	 */
	private String retrieveName;

	public static AccountApi getInstance(Activity activity, LoginCallback callback) {
		if (instance == null) {
			instance = new AccountApi();
		}
		// Replacing these does not affect requests already sent, because signIn and post copy them
		// when each request is built.
		instance.activity = activity;
		instance.loginCallback = callback;
		AccountManager.setCurrentActivity(activity);
		return instance;
	}

	public static void setLoginType(int type) {
		loginType = type;
	}

	public static void setLoginSource(int type) {
		setLoginType(type);
	}

	/** Told the outcome of the next sign-in only. */
	public static void setLoginListener(RequestCallback listener) {
		loginListener = listener;
	}

	/**
	 * The static entry points need getInstance to have run first; otherwise instance is null and
	 * they throw NullPointerException.
	 */
	public static void passportLogin(String name, String encryptedPassword, String extra) {
		instance.login(name, encryptedPassword, extra);
	}

	/**
	 * The phone number goes in the same "name" field as a user name.
	 */
	public static void passportLoginByPhone(String phone, String encryptedPassword, String extra) {
		instance.login(phone, encryptedPassword, extra);
	}

	/**
	 * extra is ignored; the type constant tells the server which provider the openId and token
	 * belong to.
	 */
	public static void weiboLogin(String openId, String token, String extra) {
		instance.thirdLogin(YYHConstants.WEIBO_SINA_ACCOUNT, openId, token);
	}

	public static void qqLogin(String openId, String token, String extra) {
		instance.thirdLogin(YYHConstants.QQ_OPEN_ACCOUNT, openId, token);
	}

	public static void renrenLogin(String openId, String token, String extra) {
		instance.thirdLogin("RENREN_ACCOUNT", openId, token);
	}

	/**
	 * Without a step, quickRegister signs in to the new account itself.
	 */
	public static void createQuickAccount() {
		instance.quickRegister(null);
	}

	/** Signs in by name (or phone, or e-mail) and the encrypted password. */
	public void login(String name, String encryptedPassword, String extra) {
		// loginType is tested here, before signIn reads and clears it. With 101 the account is
		// stored with way_quicklogin; any other value stores it with an empty way.
		post("login", signIn(name, encryptedPassword, loginType == 101 ? YYHConstants.way_quicklogin : "", null),
				"name", name, "password", encryptedPassword);
	}

	/** Signs in by a stored ticket; a callback means a switch to a sub-account. */
	public void login(String ticket, String unused, ChangeUserCallback callback) {
		// The ticket argument is ignored for the password. Because the password is empty,
		// setSignedIn copies the stored password and way from the history entry with the same
		// name.
		post("login_ticket", signIn(null, "", YYHConstants.way_ticket, callback), "ticket", ticket);
	}

	/**
	 * encryptedName is not sent; the plain name serves as both the login name and the open name.
	 */
	public void quickAccountLogin(String encryptedName, String encryptedPassword, String name) {
		post("login", signIn(name, encryptedPassword, YYHConstants.way_quicklogin, null), "name", name, "password",
				encryptedPassword);
	}

	/**
	 * Third-party sign-ins store no password, and way_third routes their result to
	 * handleThirdPartyLogin.
	 */
	void thirdLogin(String type, String openId, String token) {
		post("third_login", signIn(null, "", YYHConstants.way_third, null), "type", type, "open_id", openId, "token",
				token);
	}

	/**
	 * Creates a quick account, whose password is its name, and remembers it; the step signs in
	 * with it (as a quick account), or without a step it signs in here.
	 */
	public void quickRegister(final QuickRegisetStep step) {
		post("quick_register", new RequestCallback() {
			public void onSuccess(JSONObject user) {
				String name = user.optString("user_name");
				PrefsUtil.putString("quick_login_username", name);
				// Setting 101 makes the following sign-in, here or in the step, count as a quick
				// account.
				setLoginType(101);
				if (step != null) {
					step.onSuccess(user);
				} else {
					// Signs in with the reply's password field; login sees loginType 101 and
					// records way_quicklogin.
					login(name, user.optString("password"), "");
				}
			}

			public void onError(ErrorMsg error) {
				GlobalUtil.dismissDialog();
				if (step != null) {
					step.onError(error);
				} else {
					GlobalUtil.showToast(activity, error.message);
				}
			}
		});
	}

	/** Registers; the new account is the current user before the callback hears it. */
	public void register(String name, String encryptedPassword, String extra, final RequestCallback callback) {
		post("register", new RequestCallback() {
			public void onSuccess(JSONObject user) {
				// The password and way are empty here, so setSignedIn keeps those of any earlier
				// history entry with the same name.
				setSignedIn(user, null, "", "");
				callback.onSuccess(user);
			}

			public void onError(ErrorMsg error) {
				callback.onError(error);
			}
		}, "name", name, "password", encryptedPassword);
	}

	/** Registers a phone that passed verifyCaptcha; the callback hears the new user. */
	void registerByPhone(String phone, String encryptedPassword, RequestCallback callback) {
		post("register_phone", callback, "phone", phone, "password", encryptedPassword);
	}

	public void requestCaptcha(String phoneOrName, RequestCallback callback, int type, boolean voice) {
		// type and voice are sent as text, e.g. 2 and true become "2" and "true".
		post("captcha", callback, "target", phoneOrName, "type", String.valueOf(type), "voice", String.valueOf(voice));
	}

	public void requestCapture(String phoneOrName, RequestCallback callback, int type, boolean voice) {
		requestCaptcha(phoneOrName, callback, type, voice);
	}

	public void verifyCaptcha(RequestCallback callback, String phone, String code, int type) {
		post("verify_captcha", callback, "phone", phone, "code", code, "type", String.valueOf(type));
	}

	public void bindPhone(String ticket, String code, RequestCallback callback) {
		post("bind_phone", callback, "ticket", ticket, "code", code);
	}

	/** Binds the phone that got the code, which ends the sign-in. */
	public void bindPhone(String ticket, String code) {
		// The callback and activity are captured now, so a later getInstance call cannot redirect
		// this result.
		final LoginCallback callback = loginCallback;
		final Activity host = activity;
		bindPhone(ticket, code, new RequestCallback() {
			public void onSuccess(JSONObject user) {
				GlobalUtil.dismissDialog();
				// A current user must already be set, as it is after a successful signIn; if
				// getCurrentUser returned null, this line would throw.
				AccountManager.getCurrentUser().phone = user.optString("phone");
				GlobalUtil.handleLoginSuccess(callback, host, AccountManager.getCurrentUser());
			}

			public void onError(ErrorMsg error) {
				GlobalUtil.dismissDialog();
				GlobalUtil.showToast(host, error.message);
			}
		});
	}

	public void bindQq(String ticket, String qq, RequestCallback callback) {
		post("bind_qq", callback, "ticket", ticket, "qq", qq);
	}

	public void changePassword(String encryptedOld, String encryptedNew, String name, RequestCallback callback) {
		post("change_password", callback, "name", name, "old", encryptedOld, "new", encryptedNew);
	}

	/** Resets the password of the account whose phone got the code. */
	public void changePassword(String encryptedPassword, String code) {
		final Activity host = activity;
		post("reset_password", new RequestCallback() {
			public void onSuccess(JSONObject data) {
				GlobalUtil.dismissDialog();
				GlobalUtil.showToast(host, "密码修改成功");
			}

			public void onError(ErrorMsg error) {
				GlobalUtil.dismissDialog();
				GlobalUtil.showToast(host, error.message);
			}
		}, "password", encryptedPassword, "code", code);
	}

	public void resetPasswordByPhone(String encryptedPassword, String captcha) {
		changePassword(encryptedPassword, captcha);
	}

	/** Checks the account to retrieve, and remembers it for the reset mail. */
	public void requestResetPassword(String name, RequestCallback callback) {
		retrieveName = name;
		post("check_account", callback, "name", name);
	}

	public void checkRetrieveAccount(String name, RequestCallback callback) {
		requestResetPassword(name, callback);
	}

	public void sendResetEmail(RequestCallback callback) {
		// Uses the name from the last requestResetPassword call; before any check, that name is
		// null and is sent as an empty value.
		post("reset_email", callback, "name", retrieveName);
	}

	public void handleChangePswLinkStep(GetChangePswLinkStep step) {
		sendResetEmail(step);
	}

	public void getSubAccounts(String ticket, RequestCallback callback) {
		post("sub_accounts", callback, "ticket", ticket);
	}

	public void createSubAccount(String ticket, String nickname, RequestCallback callback) {
		post("create_sub_account", callback, "ticket", ticket, "nickname", nickname);
	}

	public void queryPayBalance(RequestCallback callback, String name) {
		post("pay_balance", callback, "name", name);
	}

	public void queryPayIncome(RequestCallback callback, String name, int offset, int count) {
		// offset and count page the list; offset 20 and count 10 send offset=20&count=10 after the
		// name.
		post("pay_income", callback, "name", name, "offset", String.valueOf(offset), "count", String.valueOf(count));
	}

	public void queryPayPayment(RequestCallback callback, String name, int offset, int count) {
		post("pay_payment", callback, "name", name, "offset", String.valueOf(offset), "count", String.valueOf(count));
	}

	public void loadApps(int start, int count, RequestCallback callback) {
		post("apps", callback, "start", String.valueOf(start), "count", String.valueOf(count));
	}

	public void loadTips(RequestCallback callback) {
		post("tips", callback);
	}

	public void getTipsItems(RequestCallback step, int offset, int count, String category) {
		post("tip_items", step, "category", category, "offset", String.valueOf(offset), "count", String.valueOf(count));
	}

	public void loadTipContent(RequestCallback callback, TipItem tip) {
		// tip must not be null; its id is sent in the id field.
		post("tip_content", callback, "id", tip.id);
	}

	void fetchCpNotification(RequestCallback callback) {
		post("cp_notification", callback, "appid", GlobalUtil.getAppid());
	}

	void fetchPrivateLetter(RequestCallback callback) {
		// Needs a signed-in current user, whose ticket is sent.
		post("private_letter", callback, "ticket", AccountManager.getCurrentUser().ticket);
	}

	/** Makes the user of a reply the current one and stores it. */
	private Account setSignedIn(JSONObject user, String openName, String password, String way) {
		// buildAccount receives the password given here, which is empty for ticket, third-party
		// and register sign-ins.
		Account u = GlobalUtil.buildAccount(ResponseWhole.fromJson(user), password);
		// openName falls back to the server's user name when the caller gave none (null or "").
		u.openName = TextUtils.isEmpty(openName) ? u.userName : openName;
		u.loginWay = way;
		if (TextUtils.isEmpty(password)) {
			// A sign-in without a password (by ticket, to a sub-account) keeps the history's password and way.
			for (Object o : AccountStore.getAccounts()) {
				Account old = (Account) o;
				// saveAccount keeps one entry per name, so at most one entry matches and supplies
				// the missing password and way.
				if (old.userName.equals(u.userName)) {
					u.password = old.password;
					u.loginWay = old.loginWay;
				}
			}
		}
		// saveAccount moves this account to the front of the history and stores its ticket; only
		// then does the account become the current user.
		AccountStore.saveAccount(u);
		AccountManager.setCurrentUser(u);
		return u;
	}

	/** The reply of a sign-in: it ends through GlobalUtil with the callback of the moment. */
	private RequestCallback signIn(final String openName, final String password, final String way,
			final ChangeUserCallback changeUser) {
		final LoginCallback callback = loginCallback;
		final Activity host = activity;
		final int method = loginType;
		final RequestCallback listener = loginListener;
		// Everything this handler needs is copied before these resets. A later request therefore
		// cannot change how this reply is handled, and the next sign-in starts again from -1 and
		// no listener.
		loginType = -1;
		loginListener = null;
		return new RequestCallback() {
			public void onSuccess(JSONObject user) {
				Account u = setSignedIn(user, openName, password, way);
				GlobalUtil.dismissDialog();
				GlobalUtil.dismissTickLoginDialog();
				// Exactly one GlobalUtil handler gets the success: the one for a sub-account
				// switch, the one for a third-party sign-in, or handleLoginResult with the
				// captured method (101 for a quick account, -1 by default).
				if (changeUser != null) {
					GlobalUtil.handleChangeUserResult(callback, host, u);
					changeUser.onSuccess(user);
				} else if (YYHConstants.way_third.equals(way)) {
					GlobalUtil.handleThirdPartyLogin(callback, host, u);
				} else {
					GlobalUtil.handleLoginResult(callback, host, u, method);
				}
				// The listener receives the raw user data after GlobalUtil has handled the
				// sign-in.
				if (listener != null) {
					listener.onSuccess(user);
				}
			}

			public void onError(ErrorMsg error) {
				GlobalUtil.dismissDialog();
				GlobalUtil.dismissTickLoginDialog();
				// GlobalUtil always receives the error; the change-user step and the listener,
				// where present, receive it afterwards.
				GlobalUtil.handleLoginError(callback, host, error);
				if (changeUser != null) {
					changeUser.onError(error);
				}
				if (listener != null) {
					listener.onError(error);
				}
			}
		};
	}

	/** Posts the name/value pairs to the op on a worker thread; a null callback toasts errors. */
	private void post(final String op, final RequestCallback callback, final String... params) {
		final Activity host = activity;
		// The URL is built on the calling thread from the activity's resources: the base string, a
		// slash, then the op.
		final String url = host.getString(Res.getId("string", "yyh_account_server")) + "/" + op;
		new Thread(new Runnable() {
			public void run() {
				JSONObject reply;
				try {
					StringBuilder body = new StringBuilder();
					// params alternate name and value, so their count must be even. Null values
					// are sent empty, and only the values are URL-encoded in UTF-8; for example
					// ("name","a b","count","5") gives name=a+b&count=5.
					for (int i = 0; i < params.length; i += 2) {
						body.append(i == 0 ? "" : "&").append(params[i]).append('=')
								.append(URLEncoder.encode(params[i + 1] == null ? "" : params[i + 1], "UTF-8"));
					}
					HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
					// Ten-second limits on connecting and reading; a timeout ends in the catch
					// below.
					connection.setConnectTimeout(10000);
					connection.setReadTimeout(10000);
					// With output enabled, HttpURLConnection sends the request as a POST carrying
					// the body.
					connection.setDoOutput(true);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					OutputStream out = connection.getOutputStream();
					out.write(body.toString().getBytes("UTF-8"));
					out.close();
					// getInputStream throws for an HTTP error status, which also ends in the
					// catch.
					InputStream in = connection.getInputStream();
					ByteArrayOutputStream bytes = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					// The loop stops when read returns -1 at the end of the stream, or 0.
					for (int n; (n = in.read(buffer)) > 0;) {
						bytes.write(buffer, 0, n);
					}
					in.close();
					reply = new JSONObject(bytes.toString("UTF-8"));
				} catch (Exception e) {
					SdkUtil.logError(op + ": " + e);
					// Any network, HTTP or JSON failure leaves an empty reply. Its missing status
					// reads as -1 below, so the caller gets an error rather than no answer.
					reply = new JSONObject();
				}
				final JSONObject result = reply;
				mainHandler.post(new Runnable() {
					public void run() {
						// Only status 0 means success. Any other status, including the -1 default,
						// is an error carrying the server's message or the fallback
						// network-failure text.
						int status = result.optInt("status", -1);
						if (status == 0) {
							JSONObject data = result.optJSONObject("data");
							if (callback != null) {
								// A reply without a data object still reaches onSuccess, with an
								// empty object.
								callback.onSuccess(data != null ? data : new JSONObject());
							}
						} else {
							ErrorMsg error = new ErrorMsg(status, result.optString("message", "网络连接失败"));
							if (callback != null) {
								callback.onError(error);
							} else {
								// With no callback, a success is silent and an error appears as a
								// toast on the activity that made the request.
								GlobalUtil.showToast(host, error.message);
							}
						}
					}
				});
			}
		}).start();
	}
}
