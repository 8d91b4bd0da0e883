package com.selrovan.model;

import org.json.JSONObject;

/** Hears the reply to a request to the account server, on the main thread. */
public interface RequestCallback {
	void onSuccess(JSONObject data);

	void onError(ErrorMsg error);
}
