/*
 * Gathers the game's analytics and device helpers behind one lazily created instance. Lifecycle
 * and account events go to BaseSdk and AnalyticsEvent, launch starts UMeng push, and debug text
 * goes through pt, which logs only while DEBUG_SD is true. getIp stores the device's IPv4 address
 * in the shared static clientIp. addNotificaction posts a status-bar notification that opens
 * AppActivity. Logout and register read user and activity state from BfsdkHelper.
 */
package com.renvanex.sgs;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.Log;

import com.bf.sgs.yyh.R;
import com.renvanex.base.AnalyticsEvent;
import com.renvanex.base.BaseSdk;
import com.renvanex.sgs.umpush.UMengPush;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lua.AppActivity;
import org.cocos2dx.utils.PSNative;

public class StatisticsData {

	public static String TAG = "event";
	private static StatisticsData sInstance = null;

	public static boolean DEBUG_SD = false;// 调试时打Log使用

	private StatisticsData() {
	}

	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static StatisticsData getInstance() {
		if (sInstance == null) {
			sInstance = new StatisticsData();
		}
		return sInstance;
	}

	public void pt(String str) {
		// With DEBUG_SD false, pt does nothing at all.
		if (DEBUG_SD) {
			Log.i(TAG, str);
		}
	}

	/**
	 * 意义：App 在 Activity 被 Resume 时候信息发送 注意：必须对应生命周期发送，放置位置不对则无法记录数据
	 * @param activity
	 */
	public void onResume(Cocos2dxActivity activity) {
		pt("event:onResume事件");
		BaseSdk.onResume(activity);
	}

	/**
	 * 意义：App 在 Activity 被 Pause 时候信息发送 注意：必须对应生命周期发送，放置位置不对则无法记录数据
	 * 
	 * @param activity
	 */
	public void onPause(Cocos2dxActivity activity) {
		pt("event:onPause事件");
		BaseSdk.onPause(activity);
	}

	/**
	 * App 启动
	 * 意义(必须)：App启动时候发送，放置应在App启动页面中主线程初始化，以便记录数据。。
	 * 注意：必须放置与启动页面中才能够记录，放置位置不对则无法记录数据
	 * 注意：onResume/onPause 方法自动记录时长,发送时间不需要主动调用。
	 * 
	 * @param context
	 */
	public void gameLauch(Cocos2dxActivity context) {
		try {
			AnalyticsEvent.LaunchInfo info = new AnalyticsEvent.LaunchInfo();

			// The channel id is only written to the debug log here.
			int nChannels = PSNative.getAndroidChannelId();
			pt("event:启动事件,nChannels=" + nChannels);
			UMengPush.getInstace().umengPushInit(context);
		} catch (Exception e) {
			// Any exception, including one from push setup, is printed and swallowed, so launch
			// continues.
			e.printStackTrace();
		}
	}

	/**
	 * 游戏 注销 意义：游戏用户点击游戏退出时候发送数据，未此用户注销了
	 */
	public void gameLogout() {
		try {
			if (BfsdkHelper.info == null) {
				// With no user info, only a log line is written and no logout event is sent.
				pt("event:登出事件-无用户信息");
			} else {
				pt("event:登出事件-有用户信息,userName="
						+ BfsdkHelper.info.user.userName);
				AnalyticsEvent.logout(BfsdkHelper.sActivity, BfsdkHelper.info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stays empty until getIp runs; each later run overwrites it.
	 */
	public static String clientIp = "";

	public void getIp(Context context) {
		WifiManager wifiManager = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		// Whenever a WifiManager exists it is used, even if Wi-Fi is not connected. The interface
		// scan runs only when the manager is null.
		if (wifiManager != null) {
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int ipAddress = wifiInfo.getIpAddress();
			clientIp = intToIp(ipAddress);
		} else {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager != null) {
				// With no active network, or one that is not available, clientIp is left
				// unchanged.
				if (connectivityManager == null
						|| connectivityManager.getActiveNetworkInfo() == null
						|| !connectivityManager.getActiveNetworkInfo().isAvailable()) {
				} else { // 获取当前ip
					try {
						for (Enumeration<NetworkInterface> en = NetworkInterface
								.getNetworkInterfaces(); en
								.hasMoreElements();) {
							NetworkInterface intf = en.nextElement();
							for (Enumeration<InetAddress> enumIpAddr = intf
									.getInetAddresses(); enumIpAddr
									.hasMoreElements();) {
								InetAddress inetAddress = enumIpAddr
										.nextElement();
								// Each non-loopback IPv4 address overwrites clientIp, so the last
								// one enumerated is kept.
								if (!inetAddress.isLoopbackAddress()
										&& inetAddress instanceof Inet4Address) {
									clientIp = inetAddress.getHostAddress();
								}
							}
						}
					} catch (Exception e) {
						// Any failure while enumerating replaces the result with the loopback
						// address.
						clientIp = "127.0.0.1";
					}
				}
			}
		}

	}

	/**
	 * Example: 0x0101A8C0 gives 192.168.1.1. The last mask removes sign extension when the top
	 * byte is 128 or more, so negative ints still yield octets from 0 to 255.
	 */
	public String intToIp(int i) {
		// Wi-Fi gives the address's first part in the low byte
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	public void gameRegister(String userName) {
		// The user type is a fixed string and the user id is always 0; only the name varies.
		AnalyticsEvent.RegisterInfo info = new AnalyticsEvent.RegisterInfo();
		info.user.userType = "边锋";
		info.user.userId = 0;
		info.user.userName = userName;
		
		// Relies on other code having set BfsdkHelper.sActivity.
		AnalyticsEvent.onRegister(BfsdkHelper.sActivity, info);
		getInstance().pt("注册事件：userName=" + userName);
	}

	/**
	 * Notification.Builder is used with no API-level check, so the NewApi lint warning is
	 * suppressed.
	 */
	@SuppressLint("NewApi")
	public void addNotificaction(Context activity, String data) {
		NotificationManager manager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Tapping the notification opens AppActivity.
		PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0,
				new Intent(activity, AppActivity.class), 0);
		// Every call posts under the same id 1, so a new message replaces the one still shown
		// instead of adding another.
		Notification notification = new Notification.Builder(activity)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("TickerText:您有新短消息，请注意查收！")
				.setContentTitle("三国杀").setContentText(data)
				.setDefaults(Notification.DEFAULT_ALL)
				.setContentIntent(pendingIntent).setNumber(1).build(); // 需要注意build()是在API
																		// level
																		// 16及之后增加的，在API11中可以使用getNotificatin()来代替
		notification.flags |= Notification.FLAG_AUTO_CANCEL; // FLAG_AUTO_CANCEL表明当通知被用户点击时，通知将被清除。

		// 用mNotificationManager的notify方法通知用户生成标题栏消息通知
		manager.notify(1, notification);
	}

}
