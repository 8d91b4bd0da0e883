/*
 * Shows FragCenterMainFeaturePage's appList as TextViews and drives paging. The adapter holds no
 * state of its own: appList, nextStart, noMoreData and loading all live on the page, and
 * AppListCallback updates them.
 */
package com.selrovan.usersdk;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

/** The featured apps (name and description); showing the last row loads the next page, if any. */
class AppListAdapter extends BaseAdapter {
	private final FragCenterMainFeaturePage page;

	AppListAdapter(FragCenterMainFeaturePage page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		return page.appList.size();
	}

	@Override
	public Object getItem(int position) {
		return page.appList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// loading is set before the request, so binding the last row again while a request is in
		// flight sends no second one.
		if (position == getCount() - 1 && !page.noMoreData && !page.loading) {
			page.loading = true;
			AccountApi.getInstance(page.getActivity(), null).loadApps(page.nextStart,
					FragCenterMainFeaturePage.PAGE_SIZE, new AppListCallback(page));
		}
		JSONObject app = (JSONObject) getItem(position);
		// A recycled row is reused only if it is a TextView; otherwise a new one is made.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		view.setText(app.optString("name") + "\n" + app.optString("desc"));
		view.setPadding(10, 10, 10, 10);
		return view;
	}
}
