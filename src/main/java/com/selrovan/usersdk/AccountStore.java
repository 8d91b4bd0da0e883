package com.selrovan.usersdk;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/** The accounts used on this device, newest first, and the ticket of the last sign-in. */
public class AccountStore {
	private static final String KEY_ACCOUNTS = "key_history_accounts";
	private static final String KEY_TICKET = "key_ticket";

	public static String getTicket() {
		return PrefsUtil.getString(KEY_TICKET, "");
	}

	public static String getSessionId() {
		return getTicket();
	}

	static void clearTicket() {
		PrefsUtil.putString(KEY_TICKET, "");
	}

	/** Puts the account first in the history, in place of an older entry of the same user. */
	static void saveAccount(Account account) {
		List accounts = getAccounts();
		JSONArray array = new JSONArray().put(account.toJson());
		for (Object o : accounts) {
			if (!((Account) o).userName.equals(account.userName)) {
				array.put(((Account) o).toJson());
			}
		}
		PrefsUtil.putString(KEY_ACCOUNTS, array.toString());
		PrefsUtil.putString(KEY_TICKET, account.ticket);
	}

	public static List getAccounts() {
		List<Account> accounts = new ArrayList<Account>();
		try {
			JSONArray array = new JSONArray(PrefsUtil.getString(KEY_ACCOUNTS, "[]"));
			for (int i = 0; i < array.length(); i++) {
				accounts.add(Account.fromJson(array.getJSONObject(i)));
			}
		} catch (JSONException e) {
			SdkUtil.logError(e.toString());
		}
		return accounts;
	}

	public static List getHistoryAccounts() {
		return getAccounts();
	}
}
