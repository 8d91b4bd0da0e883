package com.umeng.socialize;

import android.app.Activity;

import java.util.UUID;

/**
 * Stands in for the UMeng social SDK's authorisation, which the Weibo, QQ and Renren sign-in
 * buttons use; it is NOT that SDK. No platform app or page is asked: the listener at once gets
 * the open id of this device's user on the platform (the same each time, so the same account
 * signs in again) and a new token.
 */
public class SocialAuth {
	public interface AuthListener {
		void onAuthorized(String openId, String token);
	}

	public static void authorize(Activity activity, String platform, AuthListener listener) {
		listener.onAuthorized(platform + "_" + Integer.toHexString(activity.getPackageName().hashCode()),
				UUID.randomUUID().toString());
	}
}
