/*
 * Turns the server's sub-account list into Account objects and hands them to the first page's
 * picker, closing the loading dialog on success or failure.
 */
package com.selrovan.usersdk;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;
import com.selrovan.model.ResponseWhole;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The sub-accounts (data.accounts, user objects) go to the picker. */
class SubAccountsCallback implements RequestCallback {
	private final FragCenterFirstPage page;

	SubAccountsCallback(FragCenterFirstPage page) {
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject data) {
		GlobalUtil.dismissDialog();
		List list = new ArrayList();
		JSONArray accounts = data.optJSONArray("accounts");
		// A missing "accounts" array gives an empty list, which is still passed to the page.
		for (int i = 0; accounts != null && i < accounts.length(); i++) {
			Account account = GlobalUtil.buildAccount(ResponseWhole.fromJson(accounts.optJSONObject(i)), null);
			// openName is set to the user name for each sub-account built here.
			account.openName = account.userName;
			list.add(account);
		}
		page.showSubAccounts(list);
	}

	@Override
	public void onError(ErrorMsg error) {
		GlobalUtil.dismissDialog();
		GlobalUtil.showToast(page.getActivity(), error.message);
	}
}
