package com.selrovan.usersdk;

import android.text.style.URLSpan;
import android.view.View;

/** A link of the private letter: opens in YYHWebviewActivity. */
class PersonalNotificationUrlSpan extends URLSpan {
	private final PersonalNotificationDialog dialog;

	PersonalNotificationUrlSpan(PersonalNotificationDialog dialog, String url) {
		super(url);
		this.dialog = dialog;
	}

	@Override
	public void onClick(View widget) {
		NormalNotificationUrlSpan.openUrl(dialog.activity, getURL());
	}
}
