/*
 * Keeps the activity and login callback in static fields, so init must run before either fetch,
 * because both build the AccountApi from them. A failure of either fetch is only logged.
 */
package com.selrovan.usersdk;

import android.app.Activity;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;
import com.telmevia.sdk.LoginCallback;

import org.json.JSONObject;

/** Fetches the CP notification and the private letter after a sign-in and hands them to GlobalUtil. */
class NotificationFetcher {
	private static Activity activity;
	private static LoginCallback callback;

	static void init(Activity host, LoginCallback loginCallback) {
		activity = host;
		callback = loginCallback;
	}

	static void fetchCpNotification() {
		AccountApi.getInstance(activity, callback).fetchCpNotification(new RequestCallback() {
			public void onSuccess(JSONObject data) {
				GlobalUtil.showCpNotification(data.toString());
			}

			public void onError(ErrorMsg error) {
				SdkUtil.logError(error.message);
			}
		});
	}

	static void fetchPrivateLetter() {
		AccountApi.getInstance(activity, callback).fetchPrivateLetter(new RequestCallback() {
			public void onSuccess(JSONObject data) {
				// Only a successful reply is cached; an error leaves any earlier cached letter in
				// place.
				GlobalUtil.cachePrivateLetter(data.toString());
				GlobalUtil.showPrivateLetterDialog();
			}

			public void onError(ErrorMsg error) {
				SdkUtil.logError(error.message);
			}
		});
	}
}
