package com.selrovan.usersdk;

/** A tap on the "more" text: the same as PersonalNotificationMoreListener. */
class PersonalNotificationTextClickListener extends PersonalNotificationMoreListener {
	PersonalNotificationTextClickListener(PersonalNotificationDialog dialog) {
		super(dialog);
	}
}
