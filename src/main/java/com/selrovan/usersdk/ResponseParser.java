/*
 * Turns the JSON text of one page of featured apps into a ResponseApp.
 */
package com.selrovan.usersdk;

import com.selrovan.model.ResponseApp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** Reads a page of featured apps; what it can't read gives an empty page. */
public class ResponseParser {
	public static ResponseApp parseApp(String json) {
		ResponseApp response = new ResponseApp();
		// The list is created before parsing, so callers get a non-null list even when the text is
		// not valid JSON.
		response.apps = new ArrayList<JSONObject>();
		try {
			JSONObject o = new JSONObject(json);
			response.nextStart = o.optInt("nextStart");
			response.totalSize = o.optInt("totalSize");
			JSONArray apps = o.optJSONArray("apps");
			// A missing "apps" array skips the loop and leaves the list empty.
			for (int i = 0; apps != null && i < apps.length(); i++) {
				// A non-object element throws, which ends the loop; apps read before it are kept.
				response.apps.add(apps.getJSONObject(i));
			}
		} catch (JSONException e) {
			SdkUtil.logError(e.toString());
		}
		return response;
	}
}
