package com.selrovan.usersdk;

import android.os.Looper;

import com.selrovan.model.ChangeUserCallback;
import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

import java.util.TimerTask;

/**
 * Runs when the ticket dialog has shown for 2 s: unless its button stopped the sign-in or its
 * screen has closed, signs in by the stored ticket on the main thread; a refused ticket shows the
 * login page.
 */
class TicketLoginTask extends TimerTask implements RequestCallback {
	private final YYHLoginActivity activity;
	private final String ticket;

	TicketLoginTask(YYHLoginActivity activity, String ticket) {
		this.activity = activity;
		this.ticket = ticket;
	}

	@Override
	public void run() {
		if (Looper.myLooper() != Looper.getMainLooper()) {
			activity.handler.post(this);
		} else if (!activity.isFinishing() && YYHLoginActivity.isLogining && GlobalUtil.getTicketLoginContinueTag()) {
			AccountApi.setLoginListener(this);
			AccountApi.getInstance(activity, AccountManager.loginCallback).login(ticket, "", (ChangeUserCallback) null);
		}
	}

	@Override
	public void onSuccess(JSONObject user) {
		YYHLoginActivity.isLogining = false;
	}

	@Override
	public void onError(ErrorMsg error) {
		YYHLoginActivity.isLogining = false;
		activity.initLoginView();
	}
}
