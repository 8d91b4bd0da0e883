package com.selrovan.usersdk;

import android.app.Activity;
import android.os.AsyncTask;

/** Background work for the activity: reads the device id into GlobalUtil's cache. */
class ActivityBackgroundTask extends AsyncTask<Void, Void, Void> {
	private final Activity activity;

	ActivityBackgroundTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Void doInBackground(Void... params) {
		GlobalUtil.getIMEI(activity);
		return null;
	}
}
