package com.umeng.message;

import android.content.Context;
import android.util.Log;

/** Stand-in for the Umeng push SDK (PushAgent): there is no push service here; enable() only logs. */
public class PushAgent {
	private static PushAgent instance;

	public static PushAgent getInstance(Context context) {
		if (instance == null) {
			instance = new PushAgent();
		}
		return instance;
	}

	public void enable() {
		Log.i("PushAgent", "enabled");
	}
}
