package com.selrovan.usersdk;

import android.view.View;

import com.telmevia.sdk.YYHSDKAPI;

/** Sign out (注销): the user and the stored ticket are cleared, the game is told, the centre closes. */
class CancellationClickListener implements View.OnClickListener {
	private final FragCenterFirstPage page;

	CancellationClickListener(FragCenterFirstPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		AccountManager.logout();
		if (YYHSDKAPI.exitCallback != null) {
			YYHSDKAPI.exitCallback.onExit();
		}
		page.getActivity().finish();
	}
}
