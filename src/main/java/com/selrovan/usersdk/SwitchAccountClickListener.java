package com.selrovan.usersdk;

import android.view.View;

/** Asks the server for the account's sub-accounts, to pick one to switch to. */
class SwitchAccountClickListener implements View.OnClickListener {
	private final FragCenterFirstPage page;

	SwitchAccountClickListener(FragCenterFirstPage page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		GlobalUtil.showDialog("加载中...", page.getActivity());
		AccountApi.getInstance(page.getActivity(), AccountManager.loginCallback)
				.getSubAccounts(YYHAccountCenter.currentAccount.ticket, new SubAccountsCallback(page));
	}
}
