/*
 * Shows page.tipsItems as text views with the title on one line and the publish time below it,
 * formatted by the page's dateFormat. Each view keeps its TipItem as its tag and gets a
 * RecommendClickListener for the page.
 */
package com.selrovan.usersdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Date;

/** The tip items: title and time; a tap shows the tip. */
class TipsItemsAdapter extends BaseAdapter {
	private final FragCenterTipsPageNew page;

	TipsItemsAdapter(FragCenterTipsPageNew page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.tipsItems == null ? 0 : page.tipsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return page.tipsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TipItem tip = (TipItem) getItem(position);
		TextView view = new TextView(page.hostActivity);
		// Date reads publishTime as milliseconds since the epoch, and a missing time parsed as 0
		// is formatted as that instant.
		view.setText(tip.title + "\n" + page.dateFormat.format(new Date(tip.publishTime)));
		view.setPadding(10, 10, 10, 10);
		view.setTag(tip);
		view.setOnClickListener(new RecommendClickListener(page));
		return view;
	}
}
