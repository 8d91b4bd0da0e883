/*
 * Adapts the pay tab's server records to one plain text row each, reading the page's records field
 * on every call rather than keeping its own copy, so the list shows whatever records the page
 * holds at that moment.
 */
package com.selrovan.usersdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

/** The pay tab's records (JSON objects of the server), one line each; the footer follows them. */
class PayRecordAdapter extends BaseAdapter {
	private final FragCenterPay page;

	PayRecordAdapter(FragCenterPay page) {
		this.page = page;
		// The footer is attached here, once per adapter, before any rows exist; it stays below the
		// records however many arrive.
		page.recordList.addFooterView(page.recordFooter);
	}

	@Override
	public int getCount() {
		// Before any records are set the count is zero, so only the footer shows.
		return page.records == null ? 0 : page.records.size();
	}

	@Override
	public Object getItem(int position) {
		return page.records.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		JSONObject record = (JSONObject) getItem(position);
		// optString returns an empty string for a missing key, so an incomplete record still
		// yields a row with gaps instead of failing.
		view.setText(record.optString("waresname") + "  " + record.optString("paytypename") + " "
				+ record.optString("amount") + "  " + record.optString("paytime"));
		view.setPadding(10, 10, 10, 10);
		return view;
	}
}
