package com.selrovan.usersdk;

/** The reset page's right button: like the left one, the step its tag names. */
class ResetRightClickListener extends ResetLeftClickListener {
	ResetRightClickListener(YYHLoginActivity activity) {
		super(activity);
	}
}
