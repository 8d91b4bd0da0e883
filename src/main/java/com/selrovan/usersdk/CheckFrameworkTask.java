/*
 * Runs the package lookup off the UI thread. Then, on the UI thread, it dismisses GlobalUtil's
 * loading dialog and, only when the framework app is absent, shows the install dialog.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import java.io.File;

/**
 * Looks for the framework app; when it is missing, offers InstallSelrovanDialog, whose button
 * writes the framework package from assets to the share dir and opens the package installer.
 */
class CheckFrameworkTask extends AsyncTask<Void, Void, Boolean> {
	static final String FRAMEWORK_PACKAGE = "com.selrovan.framework";
	static final String FRAMEWORK_ASSET = "selrovan_framework.apk";
	private final Activity activity;

	CheckFrameworkTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		try {
			// getPackageInfo throws NameNotFoundException when no package by that name is
			// installed, so reaching the next line means it is present.
			activity.getPackageManager().getPackageInfo(FRAMEWORK_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	@Override
	protected void onPostExecute(Boolean installed) {
		GlobalUtil.dismissDialog();
		if (installed)
			return;
		final InstallSelrovanDialog dialog = new InstallSelrovanDialog(activity);
		dialog.show();
		dialog.setInstallListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The asset is first copied to a file in the share dir, so the installer can open
				// it through a file Uri with the package-archive MIME type; the dialog closes
				// after the intent is sent.
				String path = Utility.getShareDir() + FRAMEWORK_ASSET;
				GlobalUtil.copyApkFromAssets(activity, FRAMEWORK_ASSET, path);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(intent);
				dialog.dismiss();
			}
		});
	}
}
