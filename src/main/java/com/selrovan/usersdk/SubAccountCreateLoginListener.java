/*
 * Makes the dialog's create button act in two steps, using the create layout's visibility as its
 * only state. With a nickname entered, it calls AccountApi twice in a chain: first it creates the
 * sub-account with the current user's ticket, then it logs in with the ticket the server returns.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONObject;

/**
 * The first tap opens the nickname form; a tap with a nickname creates the sub-account of the
 * current user and signs in as it.
 */
class SubAccountCreateLoginListener implements View.OnClickListener {
	private final SubAccountDialog dialog;

	SubAccountCreateLoginListener(SubAccountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Nothing but this visibility records the step, so hiding the layout elsewhere returns the
		// button to its first step.
		if (dialog.createLayout.getVisibility() != View.VISIBLE) {
			dialog.subAccountsLayout.setVisibility(View.GONE);
			dialog.createLayout.setVisibility(View.VISIBLE);
			return;
		}
		String nickname = dialog.nicknameEdit.getText().toString().trim();
		// The text is trimmed first, so a nickname of only spaces counts as empty and shakes the
		// field instead of reaching the server.
		if (TextUtils.isEmpty(nickname)) {
			dialog.nicknameEdit.startAnimation(AnimationUtils.loadAnimation(dialog.context,
					Res.getResId("anim", "yyh_anim_repeat_tran")));
			GlobalUtil.showToast(dialog.context, "请输入小号昵称");
			return;
		}
		// The cast assumes the dialog was built with an Activity context; any other context throws
		// ClassCastException here.
		final Activity activity = (Activity) dialog.context;
		final AccountApi api = AccountApi.getInstance(activity, AccountManager.loginCallback);
		// The current user must be signed in, since its ticket is read without a null check.
		api.createSubAccount(AccountManager.getCurrentUser().ticket, nickname, new RequestCallback() {
			public void onSuccess(JSONObject data) {
				// The dialog closes only on success; on an error it stays open with the nickname,
				// so the user can retry.
				dialog.dismiss();
				AccountApi.getInstance(activity, AccountManager.loginCallback)
						.login(data.optString("ticket"), "", dialog.callback);
			}

			public void onError(ErrorMsg error) {
				GlobalUtil.showToast(activity, error.message);
			}
		});
	}
}
