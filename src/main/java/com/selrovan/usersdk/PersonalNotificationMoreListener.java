package com.selrovan.usersdk;

import android.text.TextUtils;
import android.view.View;

/** "More" opens the letter's link, when it has one, in YYHWebviewActivity. */
class PersonalNotificationMoreListener implements View.OnClickListener {
	private final PersonalNotificationDialog dialog;

	PersonalNotificationMoreListener(PersonalNotificationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (!TextUtils.isEmpty(dialog.sender))
			NormalNotificationUrlSpan.openUrl(dialog.activity, dialog.sender);
	}
}
