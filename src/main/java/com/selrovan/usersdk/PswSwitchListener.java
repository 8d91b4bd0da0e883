package com.selrovan.usersdk;

import android.widget.CompoundButton;

/** The show-password switch: applied to the field and remembered for next time. */
class PswSwitchListener implements CompoundButton.OnCheckedChangeListener {
	private final FragSign2 sign;

	PswSwitchListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		FragSign2.applyPasswordVisible(sign, isChecked);
		PrefsUtil.putBoolean("yyh_show_psw", isChecked);
	}
}
