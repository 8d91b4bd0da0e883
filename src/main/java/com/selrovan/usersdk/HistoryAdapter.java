/*
 * Backs the login panel's history list. Each row is a padded TextView built in code, whose tag
 * holds a SignHelper naming its account, and the adapter itself handles every row's click.
 */
package com.selrovan.usersdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** The accounts used here, one name a row; a pick fills the login panel and closes the list. */
class HistoryAdapter extends BaseAdapter implements View.OnClickListener {
	private final FragSign2 sign;
	private final List accounts;

	HistoryAdapter(FragSign2 sign, List accounts) {
		this.sign = sign;
		this.accounts = accounts;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are shown.
		return accounts == null ? 0 : accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SignHelper holder;
		if (convertView == null) {
			holder = FragSign2.createSignHelper();
			holder.nameText = new TextView(parent.getContext());
			holder.nameText.setPadding(24, 16, 24, 16);
			holder.nameText.setTag(holder);
			holder.nameText.setOnClickListener(this);
			convertView = holder.nameText;
		} else {
			// A recycled row keeps its holder in its tag, so only the account and the text are
			// swapped.
			holder = (SignHelper) convertView.getTag();
		}
		holder.account = (Account) getItem(position);
		holder.nameText.setText(holder.account.openName);
		return convertView;
	}

	@Override
	public void onClick(View v) {
		// The tag gives the account that getView last bound to the clicked row.
		FragSign2.selectAccount(sign, ((SignHelper) v.getTag()).account);
		sign.hideHistoryList();
	}
}
