/*
 * Holds a signed-in account and converts it to and from the JSON that AccountStore keeps in
 * preferences. toJson and fromJson use the same camelCase keys, so an account survives a round
 * trip. These keys differ from the server's snake_case keys in ResponseWhole.
 */
package com.selrovan.usersdk;

import org.json.JSONObject;

/** A signed-in account as the SDK keeps it; password is the encrypted one sent to the server. */
public class Account {
	public String userName;
	public String userId;
	public String accountType;
	public String password;
	public String avatarUrl;
	public long loginTime;
	public String ticket;
	public String email;
	public String phone;
	public String nickName;
	public int state;
	public int actived;
	public String qq;
	/** The name the user signs in with. */
	public String openName;
	/** One of YYHConstants.way_*, or "" for a sign-in by name and password. */
	public String loginWay = "";

	/**
	 * KEYS and the values array in toJson are matched by position, so a new string field must go
	 * into both at the same index.
	 */
	private static final String[] KEYS = { "userName", "userId", "accountType", "password", "avatarUrl", "ticket",
			"email", "phone", "nickName", "qq", "openName", "loginWay" };

	JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			String[] values = { userName, userId, accountType, password, avatarUrl, ticket, email, phone, nickName, qq,
					openName, loginWay };
			for (int i = 0; i < KEYS.length; i++) {
				json.put(KEYS[i], values[i]);
			}
			// The three numeric fields are written outside the string loop.
			json.put("state", state).put("actived", actived).put("loginTime", loginTime);
		} catch (Exception e) {
			// A failing put is only logged; the JSON built so far is still returned.
			SdkUtil.logError(e.toString());
		}
		return json;
	}

	/**
	 * Missing keys read as "" or 0, so a stored entry that lacks some key still loads.
	 */
	static Account fromJson(JSONObject json) {
		Account a = new Account();
		a.userName = json.optString("userName");
		a.userId = json.optString("userId");
		a.accountType = json.optString("accountType");
		a.password = json.optString("password");
		a.avatarUrl = json.optString("avatarUrl");
		a.ticket = json.optString("ticket");
		a.email = json.optString("email");
		a.phone = json.optString("phone");
		a.nickName = json.optString("nickName");
		a.qq = json.optString("qq");
		a.openName = json.optString("openName");
		a.loginWay = json.optString("loginWay");
		a.state = json.optInt("state");
		a.actived = json.optInt("actived");
		a.loginTime = json.optLong("loginTime");
		return a;
	}
}
