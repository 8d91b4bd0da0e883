/*
 * Holds one user record from an account-server reply, with fields named after the JSON keys.
 * AccountApi builds it with fromJson and passes it to GlobalUtil.buildAccount.
 */
package com.selrovan.model;

import org.json.JSONObject;

/** A user as the account server sends it. */
public class ResponseWhole {
	public String user_name;
	public String user_id;
	public String account_type;
	public String password;
	public String avatar_url;
	public String ticket;
	public String email;
	public String phone;
	public String nick_name;
	public int state;
	public int actived;
	public String qq;

	/**
	 * The opt getters do not throw. A missing string key gives "" and a missing number gives 0, so
	 * a partial reply still produces a full object.
	 */
	public static ResponseWhole fromJson(JSONObject json) {
		ResponseWhole res = new ResponseWhole();
		res.user_name = json.optString("user_name");
		res.user_id = json.optString("user_id");
		res.account_type = json.optString("account_type");
		res.password = json.optString("password");
		res.avatar_url = json.optString("avatar_url");
		res.ticket = json.optString("ticket");
		res.email = json.optString("email");
		res.phone = json.optString("phone");
		res.nick_name = json.optString("nick_name");
		res.state = json.optInt("state");
		res.actived = json.optInt("actived");
		res.qq = json.optString("qq");
		return res;
	}
}
