/*
 * Logs errors under one tag and turns the server's JSON for a CP notification or a private letter
 * into its model object.
 */
package com.selrovan.usersdk;

import com.selrovan.model.ResponseCPnotification;
import com.selrovan.model.ResponsePrivateLetter;

import org.json.JSONException;
import org.json.JSONObject;

/** Error logging and the parsers of the two notifications the server sends. */
public class SdkUtil {
	public static void logError(String msg) {
		android.util.Log.e("usersdk", msg);
	}

	/** null when json is no object; hasData when it holds a notification. */
	static ResponseCPnotification parseCpNotification(String json) {
		try {
			JSONObject o = new JSONObject(json);
			ResponseCPnotification n = new ResponseCPnotification();
			n.status = o.optInt("status");
			// hasData is taken from whether the key is present, because optLong returns 0 for a
			// missing "nid" and 0 alone cannot show the key was absent.
			n.hasData = o.has("nid");
			n.nid = o.optLong("nid");
			n.title = o.optString("title");
			n.content = o.optString("content");
			return n;
		} catch (JSONException e) {
			logError(e.toString());
			// Unlike ResponseParser.parseApp, a parse failure here returns null, so callers must
			// check for null.
			return null;
		}
	}

	static ResponsePrivateLetter parsePrivateLetter(String json) {
		try {
			JSONObject o = new JSONObject(json);
			ResponsePrivateLetter n = new ResponsePrivateLetter();
			n.status = o.optInt("status");
			// Same rule as for "nid": presence of "mid" decides hasData, and an absent mid reads
			// as 0.
			n.hasData = o.has("mid");
			n.mid = o.optLong("mid");
			n.content = o.optString("content");
			n.subtitle = o.optString("subtitle");
			n.sublink = o.optString("sublink");
			return n;
		} catch (JSONException e) {
			logError(e.toString());
			return null;
		}
	}
}
