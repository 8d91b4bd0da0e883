package com.selrovan.usersdk;

import android.view.View;

/** The retrieve panel's next button, by its tag: check the account, or send the reset mail. */
class NextToRetrieveListener implements View.OnClickListener {
	private final FragSign2 sign;

	NextToRetrieveListener(FragSign2 sign) {
		this.sign = sign;
	}

	@Override
	public void onClick(View v) {
		if (sign.sendToEmailTag.equals(v.getTag())) {
			FragSign2.runChangePswLinkStep(sign, FragSign2.createChangePswLinkStep(sign));
		} else {
			FragSign2.checkRetrieveAccount(sign);
		}
	}
}
