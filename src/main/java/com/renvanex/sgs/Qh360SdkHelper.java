/*
 * Routes the game's login, pay, account-switch and quit requests through a static Handler, so the
 * SDK calls in handleMessage run on the handler's thread instead of the caller's. SDK results go
 * back to the game as JSON strings passed to SdkHelper.onExcuteResult on the Cocos2d-x GL thread.
 * init must run first: it stores the activity used by the quit case, by the toast and by every
 * result callback, starts the SDK and forces landscape.
 */
package com.renvanex.sgs;

import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.renvanex.sgs.yyh.YYHUtils;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class Qh360SdkHelper {
	public static Cocos2dxActivity sActivity = null;
	protected static String mAccessToken = null;
	protected static long uid = 0L;
	public static String orderno = "";
	public static int money = 0;
	/**
	 * Built when the class is initialized, so it is bound to that thread's Looper. Message codes:
	 * 0 is login, 1 is pay with a String[] in obj, 2 is account switch (no action), and 3 is quit.
	 */
	public static Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:  //登录
				YYHUtils.getInstance().yyhLogin();
				break;
			case 1:  //支付
				// The cast assumes the message came from doSdkPay; any other sender using code 1
				// must put a String[] in obj.
				String[] infos = (String[]) msg.obj;
				YYHUtils.getInstance().pay(infos);
				break;
			case 2://切换账号
				break;

			case 3://关闭handler退出游戏
				StatisticsData.getInstance().pt("event:android调用退出方法");
				// This case has no try/catch, so it throws if init has not yet set sActivity.
				sActivity.finish();
				break;
			default:
				break;
			}
		}
	};
	
	
	String tag = "第三方接入：";

	/**
	 * 
	 * 初始化函数
	 * 
	 * @param activity
	 *            UI主线程
	 */
	public static void init(Cocos2dxActivity activity) {
		sActivity = activity;
		
		YYHUtils.getInstance().initSDK();
		sActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
	}

	/**
	 * 登录时调用这里
	 */
	public static void doSdkLogin(boolean isLandScape) {
		// isLandScape is ignored; login always just posts code 0.
		Message msg = new Message();
		msg.what = 0;
		handler.sendMessage(msg);
	}

	public static void doSdkPay(String[]infos) {
		try {
			Message msg = new Message();
			msg.obj = infos;
			msg.what = 1;
			handler.sendMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void doSdkSwitchAccount(boolean isLandScape){

		Message msg = new Message();
		msg.what = 2;
		handler.sendMessage(msg);
	}

	/**
	 * 退出游戏调用
	 */
	public static void doQuitGame() {
		Message msg = new Message();
		msg.what = 3;
		handler.sendMessage(msg);
	}
	// 支付过程中返回错误信息
	public static void callPayResult( final int error_code, final String error_msg) {
		try {
			// If sActivity is still null, the NullPointerException is caught here, the trace is
			// printed and the result is dropped.
			sActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject obj = new JSONObject();
						obj.put("name", "qh360_pay");
						obj.put("success", true);
						obj.put("error_code", error_code);
						obj.put("error_msg", error_msg);
						SdkHelper.onExcuteResult(obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void callLoginResult(final String token, final String companyid, final String uid) {
		try {
			sActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject obj = new JSONObject();
						obj.put("name", "qh360_login");
						obj.put("success", true);
						obj.put("token", token);
						// This uid is the String parameter, which shadows the static long field of
						// the same name.
						obj.put("uid", uid);
						obj.put("companyid", companyid);
						SdkHelper.onExcuteResult(obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void callLogoutResult(final String logout_str){
		try {
			sActivity.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					try {
						JSONObject obj = new JSONObject();
						// The argument itself becomes the name value; no success flag or other
						// keys are added.
						obj.put("name", logout_str);
						SdkHelper.onExcuteResult(obj.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void showToastStr(String str) {
		// Uses sActivity as the context, so init must have run first.
		Toast.makeText(sActivity, str, Toast.LENGTH_LONG).show();
	}

}
