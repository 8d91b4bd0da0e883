/*
 * Makes a link in the notification dialog's text open inside the SDK's web view activity, in place
 * of URLSpan's default view intent.
 */
package com.selrovan.usersdk;

import android.content.Context;
import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** A link of the notification: opens in YYHWebviewActivity. */
class NormalNotificationUrlSpan extends URLSpan {
	private final NormalNotificationDialog dialog;

	NormalNotificationUrlSpan(NormalNotificationDialog dialog, String url) {
		super(url);
		this.dialog = dialog;
	}

	@Override
	public void onClick(View widget) {
		openUrl(dialog.context, getURL());
	}

	// YYHWebviewActivity reads the URL-encoded address under the extra key "".
	static void openUrl(Context context, String url) {
		try {
			Intent intent = new Intent(context, YYHWebviewActivity.class);
			// If encoding fails, the error is only printed and no screen opens.
			intent.putExtra("", URLEncoder.encode(url, "UTF-8"));
			context.startActivity(intent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
