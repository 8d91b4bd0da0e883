package com.selrovan.usersdk;

import android.view.View;

/** "Known" closes the notification; a ticked no-more-alert box stops repeats of it. */
class NormalNotificationKnownListener implements View.OnClickListener {
	private final NormalNotificationDialog dialog;

	NormalNotificationKnownListener(NormalNotificationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		PrefsUtil.putBoolean("key_if_show_cp_notification_dialog", !dialog.noMoreAlertCheckBox.isChecked());
		dialog.dismiss();
	}
}
