package com.renvanex.base;

import android.app.Activity;
import android.util.Log;

/** Stand-in for the maker's base analytics SDK (BaseSdk): it logs the lifecycle calls. */
public class BaseSdk {
	public static void onResume(Activity activity) {
		Log.i("BaseSdk", "onResume " + activity.getClass().getName());
	}

	public static void onPause(Activity activity) {
		Log.i("BaseSdk", "onPause " + activity.getClass().getName());
	}
}
