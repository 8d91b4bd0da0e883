/*
 * Lists the user's sub-accounts and holds a second pane for creating one, building the whole view
 * in the constructor rather than in onCreate. The list, the selected index and the last account
 * live in package fields. The adapter and the item, cancel and create listeners are each
 * constructed with this dialog. When a callback is given, the current user's account is taken out
 * of the list and nothing is preselected.
 */
package com.selrovan.usersdk;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selrovan.model.ChangeUserCallback;

import java.util.List;

/**
 * 子账号
 * */
public class SubAccountDialog extends Dialog {

	TextView headView;

	RelativeLayout subAccountsLayout;
	RelativeLayout createLayout;

	private TextView msgView;
	EditText nicknameEdit;
	private ListView accountListView;

	private TextView cancelButton;
	private TextView createLoginButton;

	Context context;
	/**
	 * Raw list of Account objects; it is the very list passed to the constructor, so removals made
	 * there change the caller's list too.
	 */
	List accounts;

	ChangeUserCallback callback;

	/**
	 * -1 means no row is preselected; otherwise it is an index into accounts.
	 */
	int selectedIndex = -1;
	/**
	 * Last element of the list as it was passed in, taken before the current user's entry is
	 * removed.
	 */
	Account lastAccount;

	private SubAccountListAdapter adapter;

	public SubAccountDialog(Context context) {
		super(context, Res.getResId("style", "YYHDialogThemeDialog"));
	}

	/**
	 * Expects a list with at least one account, since the last one is read at once; all views are
	 * ready as soon as construction returns.
	 */
	public SubAccountDialog(Context context, List _accounts,
			ChangeUserCallback callback) {
		this(context);
		this.callback = callback;
		this.lastAccount = (Account) _accounts.get(_accounts.size() - 1);
		Account currentAccount = AccountManager.getCurrentUser();
		this.accounts = _accounts;
		// 当前用户退回的子账号列表中要去掉
		if (currentAccount != null && this.callback != null) {
			for (int i = 0; i < _accounts.size(); i++) {
				if (TextUtils.equals(((Account) _accounts.get(i)).ticket,
						currentAccount.ticket)) {
					_accounts.remove(i);
				}
			}
		}
		this.context = context;
		// It has to be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(Res.getResId("layout", "yyh_accountcenter_account_list"));

		headView = (TextView) findViewById(Res.getResId("id", "tv_head"));

		subAccountsLayout = (RelativeLayout) findViewById(Res.getResId("id",
				"rl_sub_accounts"));
		accountListView = (ListView) findViewById(Res.getResId("id",
				"lv_account_list"));
		findViewById(Res.getResId("id", "tv_btn_register_sub_account"));

		msgView = (TextView) findViewById(Res.getResId("id", "tv_msg"));
		createLayout = (RelativeLayout) findViewById(Res.getResId("id",
				"rl_create_sub_accounts"));
		nicknameEdit = (EditText) findViewById(Res
				.getResId("id", "et_sub_acc_nickname"));
		cancelButton = (TextView) findViewById(Res
				.getResId("id", "tv_btn_sub_cancel"));
		createLoginButton = (TextView) findViewById(Res.getResId("id",
				"tv_btn_sub_create_login"));

		accountListView
				.setOnItemClickListener(new SubAccountItemClickListener(this));

		cancelButton.setOnClickListener(new SubAccountCancelListener(this));
		createLoginButton.setOnClickListener(new SubAccountCreateLoginListener(this));

		// Without a callback, whichever of the first and last account has the later loginTime is
		// preselected: first 500 and last 900 gives accounts.size() - 1, and a tie also picks the
		// last.
		if (callback == null && accounts != null) {
			selectedIndex = ((Account) accounts.get(0)).loginTime > ((Account) accounts
					.get(accounts.size() - 1)).loginTime ? 0 : accounts.size() - 1;
		} else {
			selectedIndex = -1;
		}
		// The adapter is built even for an empty list, so resetData can attach it later.
		adapter = new SubAccountListAdapter(this);
		// An empty list hides the list view and shows the message view in its place.
		if (accounts != null && accounts.size() > 0) {
			accountListView.setAdapter(adapter);
			accountListView.setVisibility(View.VISIBLE);
			msgView.setVisibility(View.GONE);
		} else {
			accountListView.setVisibility(View.GONE);
			msgView.setVisibility(View.VISIBLE);
		}
		// The dialog always opens on the account list pane with the create pane hidden.
		subAccountsLayout.setVisibility(View.VISIBLE);
		createLayout.setVisibility(View.GONE);
	}

	/**
	 * 重置数据
	 * */
	public void resetData(List _accounts) {
		// The same adapter is set again so the list view rebinds to the new data; a null or empty
		// list only hides the list view.
		this.accounts = _accounts;
		if (accounts != null && accounts.size() > 0) {
			accountListView.setAdapter(adapter);
			accountListView.setVisibility(View.VISIBLE);
		} else {
			accountListView.setVisibility(View.GONE);
		}
	}

}
