/*
 * The SDK reports each sign-in's outcome through these methods: an account, an error, or a cancel.
 */
package com.telmevia.sdk;

import android.app.Activity;

import com.selrovan.model.ErrorMsg;
import com.selrovan.usersdk.Account;

/** Hears how a sign-in ends. */
public interface LoginCallback {
	void onLoginSuccess(Activity activity, Account account);

	void onLoginError(Activity activity, ErrorMsg error);

	void onLoginCancel();
}
