/*
 * Builds the sub-account picker's rows from the dialog's accounts list and selectedIndex, reading
 * both on every call so changes show on the next redraw.
 */
package com.selrovan.usersdk;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** Rows of the sub-account list: the nickname, or the user name when there is none. */
class SubAccountListAdapter extends BaseAdapter {
	private final SubAccountDialog dialog;

	SubAccountListAdapter(SubAccountDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public int getCount() {
		return dialog.accounts == null ? 0 : dialog.accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return dialog.accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated only when there is no recycled view to reuse.
		if (convertView == null)
			convertView = LayoutInflater.from(dialog.context).inflate(
					Res.getResId("layout", "yyh_accountcenter_account_item"), parent, false);
		Account account = (Account) getItem(position);
		// The cast assumes the item layout's root view is a TextView.
		TextView name = (TextView) convertView;
		// For example, a nickName of "" with a userName of "abc" shows "abc".
		name.setText(TextUtils.isEmpty(account.nickName) ? account.userName : account.nickName);
		// The row at selectedIndex gets one colour and every other row another, set each time so a
		// recycled view keeps no stale colour.
		name.setTextColor(position == dialog.selectedIndex ? 0xff1588fe : 0xff333333);
		return convertView;
	}
}
