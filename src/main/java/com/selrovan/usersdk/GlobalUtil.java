/*
 * Static helpers shared by the SDK's login and account screens: they turn server responses into
 * Account objects, show toasts, loading dialogs and notification dialogs, and start async tasks
 * for captcha, phone registration and framework checks. Login outcomes go through
 * handleLoginResult, which starts notification fetches and then posts a delayed runnable, chosen
 * by the login method, on one shared handler. The CP notification and private letter dialogs store
 * the last shown id, so a new id always shows, while a repeated id shows only if a stored
 * preference flag allows it. The loading dialog and the ticket-login dialog each live in one
 * static field, and showing a new one first dismisses the old one.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.ResponseCPnotification;
import com.selrovan.model.ResponsePrivateLetter;
import com.selrovan.model.ResponseWhole;
import com.tendcloud.tenddata.LYPlatformAnalytics;
import com.telmevia.sdk.LoginCallback;
import com.telmevia.sdk.YYHSDKAPI;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.regex.Pattern;

public class GlobalUtil {

	/**
	 * Single shared instance; showTickLoginDialog dismisses it before replacing it, and
	 * dismissTickLoginDialog closes it only if it is still showing.
	 */
	private static TicketLoginDialog ticketLoginDialog;
	/**
	 * Single shared loading dialog, replaced by showDialog and closed by dismissDialog.
	 */
	private static LoadingDialog loadingDialog;
	/**
	 * Cache for getIMEI; it stays null until a lookup returns a non-null id.
	 */
	private static String imei;
	/**
	 * Created when the class loads, so it is bound to the looper of the thread that first touches
	 * GlobalUtil; every delayed login runnable is posted here.
	 */
	private static Handler handler = new Handler();
	/**
	 * Starts true and changes only through setTicketLoginContinueTag.
	 */
	private static boolean ticketLoginContinueTag = true;

	// 写日志时用到的格式化日期格式，调用时间的格式化 : "yyyy-MM-dd hh:mm:ss "
	private static String dateFormatPattern = "yyyy-MM-dd hh:mm:ss ";

	/**
	 * dp转换成像素
	 * 
	 * @param context
	 * @param value
	 * @return
	 */
	static int dp2px(Context context, int value) {
		// density is the pixels-per-dp factor, for example 1.5 on a 240 dpi screen.
		float scale = context.getResources().getDisplayMetrics().density;
		// Rounds half away from zero so negative values mirror positive ones: with density 1.5, 3
		// becomes 4.5 + 0.5 = 5 and -3 becomes -4.5 - 0.5 = -5.
		return (int) (value * scale + 0.5f * (value >= 0 ? 1 : -1));
	}

	/**
	 * 构造Account
	 * 
	 * @param res
	 * @param pass
	 * @return
	 */
	static Account buildAccount(ResponseWhole res, String pass) {
		Account u;
		// A null response is logged and gives a null Account, so callers must check the result.
		if (res == null) {
			SdkUtil.logError("Param ResponseWhole res is null in method buildAccount");
			u = null;
		} else {
			u = new Account();
			u.userName = res.user_name;
			u.userId = res.user_id;
			u.accountType = res.account_type;
			// The password passed in wins when it is non-empty; otherwise the one in the response
			// is kept.
			u.password = TextUtils.isEmpty(pass) ? res.password : pass;
			u.avatarUrl = res.avatar_url;
			// The login time is the local clock at build time and is not taken from the response.
			u.loginTime = System.currentTimeMillis();
			u.ticket = res.ticket;
			u.email = res.email;
			u.phone = res.phone;
			u.nickName = res.nick_name;
			u.state = res.state;
			u.actived = res.actived;
			u.qq = res.qq;
		}
		return u;
	}

	/**
	 * 弹出私信通知对话框
	 */
	static void showPrivateLetterDialog() {
		PersonalNotificationDialog dialog = new PersonalNotificationDialog();
		// Reads the JSON that cachePrivateLetter stored; an empty value means nothing was cached
		// or it has been cleared.
		String json = PrefsUtil.getString("key_private_letter_data", "");
		if (!TextUtils.isEmpty(json)) {
			ResponsePrivateLetter notification = SdkUtil.parsePrivateLetter(json);
			long lastNotificationId = PrefsUtil.getLong(
					"key_last_private_letter_notification_id", -1L);
			Activity activity = AccountManager.getCurrentActivity();
			if (activity != null && !activity.isFinishing()
					&& notification != null && notification.status == 0
					&& notification.hasData) {
				// A letter id not seen before is always shown and then recorded, so later calls
				// with the same id fall through to the preference check below.
				if (lastNotificationId != notification.mid) {
					dialog.show(activity, notification.content,
							notification.subtitle, notification.sublink);
					PrefsUtil.putLong("key_last_private_letter_notification_id",
							notification.mid);
				} else {
					// A letter that was already shown is shown again only while this flag is true,
					// and it defaults to true.
					boolean shouldShowDialog = PrefsUtil.getBoolean(
							"key_if_show_private_person_notification_dialog", true);
					if (shouldShowDialog)
						dialog.show(activity, notification.content,
								notification.subtitle, notification.sublink);
				}
			}
		}
	}

	/**
	 * 在后台执行与当前 Activity 相关的任务
	 * 
	 * @param activity
	 */
	static void startBackgroundTask(Activity activity) {
		new ActivityBackgroundTask(activity).execute();
	}

	/**
	 * 显示欢迎toast
	 * 
	 * @param activity
	 * @param nickname
	 */
	static void showWelcomeToast(Activity activity, String nickname) {
		View layout = LayoutInflater.from(activity).inflate(
				Res.getId("layout", "yyh_tip_top_welcome"), null);
		TextView text = (TextView) layout.findViewById(Res.getId("id",
				"yyh_account_openname"));
		// Puts the nickname on the first line and the greeting on the second.
		text.setText(String.format("%1$s\n欢迎回来", nickname));
		Toast toast = new Toast(activity);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, 0);
		toast.setView(layout);
		toast.show();
	}

	/**
	 * 弹出“密码不符合要求” toast
	 */
	static void showPasswordLengthToast(Context context) {
		showToast(context, "密码长度需6-18位");
	}

	/**
	 * 登陆失败
	 * 
	 * @param callback
	 * @param activity
	 * @param error
	 */
	static void handleLoginError(LoginCallback callback, Activity activity,
			ErrorMsg error) {
		// With a null callback nothing happens, not even the toast; the toast falls back to a
		// generic failure text when the error or its message is missing.
		if (callback != null) {
			callback.onLoginError(activity, error);
			showToast(activity, error != null
					&& !TextUtils.isEmpty(error.message) ? error.message
					: "登录失败");
		}
	}

	/**
	 * 登陆成功根据登陆方式判断
	 * 
	 * @param callback
	 * @param activity
	 * @param u
	 */
	static void handleLoginSuccess(LoginCallback callback, Activity activity,
			Account u) {
		// -1 matches none of the special methods, so the plain delayed success runnable is used.
		handleLoginResult(callback, activity, u, -1);
	}

	/**
	 * 登陆结果根据登陆方式判断
	 * 
	 * @param u
	 * @param callback
	 * @param activity
	 * @param method
	 */
	static void handleLoginResult(final LoginCallback callback,
			final Activity activity, final Account u, int method) {
		// init runs again before each fetch, so both fetches use this activity and callback.
		NotificationFetcher.init(activity, callback);
		NotificationFetcher.fetchCpNotification();
		NotificationFetcher.init(activity, callback);
		NotificationFetcher.fetchPrivateLetter();
		// Method 101 with an account whose openName equals its decrypted password shows a hint
		// that the generated password equals the account name; u must be non-null on this path.
		if (method == 101
				&& u.openName.equals(PrefsUtil.decrypt(u.password))) {
			if (callback != null) {
				LayoutInflater li = LayoutInflater.from(activity);
				View layout = li.inflate(
						Res.getId("layout", "yyh_tip_top_welcome"), null);
				View logo = layout.findViewById(Res.getId("id", "yyh_logo"));
				TextView token = (TextView) layout.findViewById(Res.getId("id",
						"yyh_account_openname"));
				token.setPadding(8, 8, 8, 8);
				logo.setVisibility(View.GONE);
				token.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				token.setText("快速游戏生成的密码和账号相同，登录后，您可以在个人中心中对密码进行修改");
				Toast toast = new Toast(activity);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setGravity(
						Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0,
						0);
				toast.setView(layout);
				toast.show();
				// The success runnable runs 500 ms after the toast is shown; the hint and the
				// delay only happen when there is a callback.
				handler.postDelayed(new LoginSuccessRunnable(activity, u,
						callback), 500l);
			}
		} else if (method == 2001) {
			if (callback != null) {
				handler.postDelayed(new ThirdPartyLoginRunnable(activity, u,
						callback), 500l);
			}
		} else if (method == 2002) {
			if (callback != null) {
				LayoutInflater li = LayoutInflater.from(activity);
				View layout = li.inflate(
						Res.getId("layout", "yyh_tip_top_welcome"), null);
				View logo = layout.findViewById(Res.getId("id", "yyh_logo"));
				TextView token = (TextView) layout.findViewById(Res.getId("id",
						"yyh_account_openname"));
				LinearLayout ll_text = (LinearLayout) layout.findViewById(Res
						.getId("id", "yyh_ll_text"));
				ll_text.setGravity(Gravity.CENTER_HORIZONTAL
						| Gravity.CENTER_VERTICAL);
				token.setPadding(8, 8, 8, 8);
				logo.setVisibility(View.GONE);
				token.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
				token.setText("使用第三方登录，您只能在您的授权方修改或找回密码");
				Toast toast = new Toast(activity);
				toast.setDuration(Toast.LENGTH_LONG);
				toast.setGravity(
						Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL, 0,
						0);
				toast.setView(layout);
				toast.show();
				handler.postDelayed(new LoginSuccessRunnable(activity, u,
						callback), 500l);
			}
		} else {
			// Every other method, including -1 from handleLoginSuccess, ends here.
			if (callback != null) {
				handler.postDelayed(new DefaultLoginRunnable(activity, u,
						callback), 500l);
			}
		}
		// Analytics records the user name whenever an account is given, even when there is no
		// callback.
		if (u != null) {
			LYPlatformAnalytics.onUserLogin(u.userName);
		}
	}

	/**
	 * 显示通知对话框
	 * 
	 * @param title
	 * @param content
	 */
	private static void showNormalNotification(String title, String content) {
		Activity activity = AccountManager.getCurrentActivity();
		// Nothing is shown if there is no current activity or it is finishing, because a dialog
		// needs a live window.
		if (activity != null && !activity.isFinishing()) {
			NormalNotificationDialog dialog = new NormalNotificationDialog(
					activity);
			dialog.setTitle(title);
			dialog.setContent(content);
			// Back press cannot dismiss this dialog.
			dialog.setCancelable(false);
			dialog.show();
		}
	}

	/**
	 * 判断密码是否符合要求
	 * 
	 * @param str
	 * @return
	 */
	static boolean isValidPasswordLength(String str) {
		// The limits are inclusive: 6 and 18 characters pass, 5 and 19 fail. str must not be null.
		return str.length() >= 6 && str.length() <= 18;
	}

	/**
	 * 构造url
	 * 
	 * @param host
	 * @return
	 */
	static String buildUrl(String host) {
		StringBuilder builder = new StringBuilder();
		builder.append(host);
		builder.append("?channel=usersdk.center.jingpin");
		// Uses the current user's ticket as uid, so a user must be logged in before this is
		// called.
		builder.append("&uid=" + AccountManager.getCurrentUser().ticket);

		builder.append("&ug=0");
		// The current time in milliseconds makes each built URL different.
		builder.append("&ct=" + System.currentTimeMillis());
		Log.debug("url", builder.toString());
		return builder.toString();
	}

	/**
	 * 第三方登录
	 * 
	 * @param callback
	 * @param activity
	 * @param u
	 */
	static void handleThirdPartyLogin(LoginCallback callback,
			Activity activity, Account u) {
		handleLoginResult(callback, activity, u, 2002);
	}

	/**
	 * 切换小号
	 * 
	 * @param callback
	 * @param activity
	 * @param u
	 */
	static void handleChangeUserResult(LoginCallback callback,
			Activity activity, Account u) {
		handleLoginResult(callback, activity, u, 2001);
	}

	/**
	 * 显示CP通知
	 * 
	 * @param json
	 */
	static void showCpNotification(String json) {
		long lastNotificationId = PrefsUtil.getLong("key_last_cp_notification",
				-1L);
		boolean shouldShowDialog = PrefsUtil.getBoolean(
				"key_if_show_cp_notification_dialog", true);
		ResponseCPnotification notification = SdkUtil.parseCpNotification(json);
		if (notification != null && notification.status == 0
				&& notification.hasData) {
			// Same rule as private letters: a new nid is shown and stored, and a repeated nid is
			// shown only while the preference flag is true.
			if (lastNotificationId != notification.nid) {
				showNormalNotification(notification.title,
						notification.content);
				PrefsUtil.putLong("key_last_cp_notification",
						notification.nid);
			} else {
				if (shouldShowDialog)
					showNormalNotification(notification.title,
							notification.content);
			}
		}
	}

	/**
	 * 检查框架
	 * 
	 * @param cancel
	 */
	public static void checkFramework(Activity activity, boolean cancel) {
		// cancel true skips the loading dialog, but the check task runs either way.
		if (!cancel) {
			showDialog("应用汇服务框架检查", activity);
		}
		new CheckFrameworkTask(activity).execute();
	}

	/**
	 * 从 assets 中复制单个文件到指定路径
	 * * @param context Context
	 * * @param asset String assets 中的文件名
	 * * @param outputDir String 复制后的文件路径
	 */
	public static boolean copyApkFromAssets(Context context, String asset,
			String outputDir) {
		boolean flag = false;
		try {
			InputStream is = context.getAssets().open(asset);
			File file = new File(outputDir);
			// Creates the target file if needed; FileOutputStream then overwrites whatever it
			// holds.
			file.createNewFile();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buffer = new byte[1024];
			int byteCount = 0;
			// Copies in 1 KB chunks until read returns -1 at the end of the asset.
			while ((byteCount = is.read(buffer)) > 0) {
				fos.write(buffer, 0, byteCount);
			}
			fos.close();
			is.close();
			// Only reached after the whole copy, so false means an IOException happened somewhere
			// along the way.
			flag = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}

	/*
	 * 缓存私人信件
	 */
	static void cachePrivateLetter(String privateBill) {
		Activity activity = AccountManager.getCurrentActivity();
		if (activity != null && !activity.isFinishing()) {
			PrefsUtil.putString("key_private_letter_data", privateBill);
			// Clears the cached letter after 180000 ms, which is 3 minutes. Nothing is cached when
			// there is no live activity.
			new Handler().postDelayed(new ClearPrivateLetterRunnable(),
					180000L);
		}
	}

	/*
	 * 关闭对话框
	 */
	public static void dismissDialog() {
		// Does nothing when no dialog was created or it is already closed.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * 关闭加载框
	 */
	public static void dismissTickLoginDialog() {
		if (ticketLoginDialog != null && ticketLoginDialog.isShowing())
			ticketLoginDialog.dismiss();
	}

	public static String getAppid() {
		// An empty string, 0 for getLoginId, stands in for every cpInfo field until
		// YYHSDKAPI.cpInfo is set.
		return YYHSDKAPI.cpInfo != null ? YYHSDKAPI.cpInfo.appid : "";
	}

	public static String getAppkey() {
		return YYHSDKAPI.cpInfo != null ? YYHSDKAPI.cpInfo.appkey : "";
	}

	public static String getIMEI(Context context) {
		// After the first non-null result no lookup is done again; a null result is looked up
		// again on the next call.
		if (imei != null)
			return imei;
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		imei = tm.getDeviceId();
		return imei;
	}

	public static int getLoginId() {
		return YYHSDKAPI.cpInfo != null ? YYHSDKAPI.cpInfo.loginId : 0;
	}

	public static String getLoginKey() {
		return YYHSDKAPI.cpInfo != null ? YYHSDKAPI.cpInfo.loginKey : "";
	}

	public static String getPhoneNumber(Activity activity) {
		TelephonyManager phoneMgr = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		String number = phoneMgr.getLine1Number();
		return number;
	}

	/**
	 * 返回指定角度的点到指定点的坐标
	 * 
	 * @param p
	 * @param angle
	 * @return
	 */
	public static Point getPointByAngle(Point p, double angle) {
		Point point = new Point();
		// Math.sin and Math.cos take radians and the sum is cut down to int: p (10, 10) with angle
		// 0 gives (10 + 0, 10 + 1) = (10, 11).
		point.x = (int) (p.x + Math.sin(angle));
		point.y = (int) (p.y + Math.cos(angle));
		return point;
	}

	public static String getSDKVersionName() {
		// Fixed version string reported for the SDK.
		return "6.2.0";
	}

	/**
	 * 返回 ticket 登录是否继续的标记
	 */
	public static boolean getTicketLoginContinueTag() {
		return ticketLoginContinueTag;
	}

	/**
	 * 获取设备信息
	 */
	public static String get_divice_info(Context cx) {
		TelephonyManager tm = (TelephonyManager) cx
				.getSystemService(Context.TELEPHONY_SERVICE);
		StringBuilder sb = new StringBuilder();

		// Each property goes on its own line, preceded by a newline; the whole text is logged at
		// info level and also returned.
		sb.append("\nDeviceId(IMEI) = " + tm.getDeviceId());
		sb.append("\nDeviceSoftwareVersion = " + tm.getDeviceSoftwareVersion());
		sb.append("\nLine1Number = " + tm.getLine1Number());
		sb.append("\nNetworkCountryIso = " + tm.getNetworkCountryIso());
		sb.append("\nNetworkOperator = " + tm.getNetworkOperator());
		sb.append("\nNetworkOperatorName = " + tm.getNetworkOperatorName());
		sb.append("\nNetworkType = " + tm.getNetworkType());
		sb.append("\nPhoneType = " + tm.getPhoneType());
		sb.append("\nSimCountryIso = " + tm.getSimCountryIso());
		sb.append("\nSimOperator = " + tm.getSimOperator());
		sb.append("\nSimOperatorName = " + tm.getSimOperatorName());
		sb.append("\nSimSerialNumber = " + tm.getSimSerialNumber());
		sb.append("\nSimState = " + tm.getSimState());
		sb.append("\nSubscriberId(IMSI) = " + tm.getSubscriberId());
		sb.append("\nVoiceMailNumber = " + tm.getVoiceMailNumber());
		sb.append("\nModel = " + Build.MODEL);
		sb.append("\nVersion = " + Build.VERSION.RELEASE);

		Log.info("info", sb.toString());
		return sb.toString();
	}

	/**
	 * 字符串是否为数字
	 * 
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		if (TextUtils.isEmpty(str))
			return false;
		// matches() must cover the whole string, so "123" passes and "12a" and "-1" fail; the
		// empty string is rejected above before "*" could match it.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

	/*
	 * 通过手机号注册并登录
	 */
	public static void registerAndLoginByCellNum(Activity activity,
			CellNumLoginInfo cellNumLoginInfo, String password,
			String captachaToken, LoginCallback callback) {
		// Starts the registration task and returns at once; the result reaches callback.
		new RegisterByCellNumTask(captachaToken, activity, callback,
				cellNumLoginInfo, password).execute();
	}

	/*
	 * 发送获取验证码请求
	 */
	public static void sendGetCaptcha(Activity activity,
			CellNumLoginInfo cellNumLoginInfo, String captchaToken,
			int captchaType, boolean isVoice) {
		new GetCaptchaTask(activity, cellNumLoginInfo, captchaToken,
				captchaType, isVoice).execute();
	}

	/*
	 * 发送校验验证码请求
	 */
	public static void sendVerifyCaptcha(Activity activity,
			CellNumLoginInfo cellNumLoginInfo, String captcha,
			String captachaToken) {
		new VerifyCaptchaTask(activity, cellNumLoginInfo, captcha, captachaToken)
				.execute();
	}

	public static void setClickableVoiceCaptcha(Activity activity,
			TextView textView, View.OnClickListener listener) {

		// A null listener leaves plain text with no link.
		if (listener == null) {
			textView.setText("验证码没收到？试试语音验证码吧");
		} else {
			SpannableStringBuilder textSpanner = new SpannableStringBuilder();
			final String clickableValue = "语音验证码";
			SpannableString clickablePart = new SpannableString(clickableValue);

			// The span covers the whole voice-captcha word and only that word.
			clickablePart.setSpan(new NoLineClickSpan(listener), 0,
					clickableValue.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
			// Without a LinkMovementMethod the TextView does not pass taps on to the
			// ClickableSpan.
			textView.setMovementMethod(LinkMovementMethod.getInstance());
			textSpanner.append("验证码没收到？试试").append(clickablePart)
					.append("吧");
			textView.setText(textSpanner);
			// A transparent highlight keeps the tapped link from flashing a colored background.
			textView.setHighlightColor(activity.getResources().getColor(
					android.R.color.transparent));
		}

	}

	public static void setTicketLoginContinueTag(boolean tag) {
		ticketLoginContinueTag = tag;
	}

	/*
	 * 显示内部测试toast
	 */
	public static void showDebugToast(Context context, String content) {
		// Toasts appear only in debug mode; otherwise the call does nothing.
		if (AccountManager.isDebugModel()) {
			Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 显示对话框
	 * 
	 * @param msg
	 * @param context
	 */
	public static void showDialog(String msg, Context context) {
		if (context != null) {
			// The old dialog is dismissed before the field is overwritten, so none stays on screen
			// without a reference.
			dismissDialog();
			loadingDialog = new LoadingDialog(context);
			loadingDialog.setLoadingText(msg);
			loadingDialog.show();
		}
	}

	/**
	 * 显示loading
	 */
	public static void showTickLoginDialog(Context context) {
		if (context != null) {
			// Same replace-then-show rule as showDialog, but the ticket dialog can be cancelled.
			dismissTickLoginDialog();
			ticketLoginDialog = new TicketLoginDialog(context);
			ticketLoginDialog.setCancelable(true);
			ticketLoginDialog.show();
		}
	}

	/*
	 * 显示toast
	 */
	public static void showToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/*
	 * 写入调试日志文件
	 */
	public static void writeToDebugFile(String msg) {
		// Writes only in debug mode, to game_sdk.txt at the root of external storage.
		if (AccountManager.isDebugModel()) {
			String fileFolderPath = Environment
					.getExternalStorageDirectory().getAbsolutePath();
			String filename = "/game_sdk.txt";
			StringBuilder pathBuilder = new StringBuilder(fileFolderPath);
			pathBuilder.append(filename);
			String filePath = pathBuilder.toString();
			File file = new File(filePath);
			if (!file.exists()) {
				try {
					file.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				RandomAccessFile raf = new RandomAccessFile(file, "rw");
				// Seeking to the current length makes each write append instead of overwrite.
				raf.seek(raf.length());
				StringBuilder builder = new StringBuilder();
				// The pattern uses hh, a 12-hour clock with no AM/PM marker, and its trailing
				// space separates the time from msg.
				CharSequence time = DateFormat.format(dateFormatPattern,
						System.currentTimeMillis());
				builder.append(time).append(msg).append("\n");
				raf.write(builder.toString().getBytes("utf-8"));
				raf.close();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
