package com.selrovan.usersdk;

import android.view.View;

/** Removes the letter's panel; a ticked no-more-alert box stops repeats of it. */
class PersonalNotificationCloseListener implements View.OnClickListener {
	private final PersonalNotificationDialog dialog;

	PersonalNotificationCloseListener(PersonalNotificationDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.windowManager.removeView(dialog.dialogView);
		PrefsUtil.putBoolean("key_if_show_private_person_notification_dialog",
				!dialog.noMoreAlertCheckBox.isChecked());
	}
}
