package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

/** The loading dialog of GlobalUtil.showDialog: a spinner and a line of text. */
class LoadingDialog extends Dialog {
	private final TextView textView;

	LoadingDialog(Context context) {
		super(context, Res.getResId("style", "YYHDialogThemeDialog"));
		setContentView(Res.getResId("layout", "yyh_loading_dialog"));
		textView = (TextView) findViewById(Res.getResId("id", "yyh_loading_text"));
	}

	void setLoadingText(String text) {
		textView.setText(text);
	}
}
