/*
 * Shows a non-cancelable dialog with a single login button whose TicketLoginClickListener gets
 * this dialog. showSubAccounts opens a SubAccountDialog with a returned account list.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import java.util.List;

public class TicketLoginDialog extends Dialog {
	
	private TextView loginButton;
	Activity activity;
	Context context;
	
	/**
	 * The context is cast to Activity, so passing any other Context throws ClassCastException.
	 */
	public  TicketLoginDialog(Context context) {
		super(context, Res.getResId("style", "YYHDialogThemeDialog"));
		activity = (Activity)context;
		this.context = context;
	}
	
	// Shows the returned accounts, or an error toast when there are none.
	static void showSubAccounts(TicketLoginDialog dialog, List accounts) {
		if (accounts != null && accounts.size() > 0) {
			// A null callback makes SubAccountDialog keep the current user's account and preselect
			// the most recent login.
			SubAccountDialog subAccountDialog = new SubAccountDialog(dialog.context, accounts, null);
			subAccountDialog.show();
			// Set after show, and it still applies: the account list cannot be closed with the
			// back key.
			subAccountDialog.setCancelable(false);
		} else {
			GlobalUtil.showDebugToast(dialog.activity, "访问出错");
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The window feature is requested before setContentView, which the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setCancelable(false);
		setContentView(Res.getResId("layout", "yyh_dialog_custom_ticket_login"));
		loginButton = (TextView)findViewById(Res.getResId("id", "yyh_dialog_tv_btn"));
		loginButton.setOnClickListener(new TicketLoginClickListener(this));
	}
}
