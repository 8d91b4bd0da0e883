/*
 * Shows page.categories, a list of JSON objects, as centred text views of each object's name. Each
 * view keeps its position as its tag. A tap stores that position in page.currentCategory and calls
 * getTipsItems with page.tipsItemsStep, 0, 10 and the id of the category at that position, so the
 * reply reaches the step object.
 */
package com.selrovan.usersdk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import org.json.JSONObject;

/** The tip categories ({id, name}); a tap loads that category's items. */
class TipsCategoryAdapter extends BaseAdapter implements View.OnClickListener {
	private final FragCenterTipsPageNew page;

	TipsCategoryAdapter(FragCenterTipsPageNew page) {
		this.page = page;
	}

	@Override
	public int getCount() {
		// Before the categories arrive the grid is empty, so getItem is not called on a null list.
		return page.categories == null ? 0 : page.categories.size();
	}

	@Override
	public Object getItem(int position) {
		return page.categories.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = new TextView(page.hostActivity);
		view.setText(((JSONObject) getItem(position)).optString("name"));
		view.setGravity(Gravity.CENTER);
		view.setPadding(0, 10, 0, 10);
		view.setTag(position);
		view.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		// The tag set in getView is the position, so the cast back to Integer holds.
		page.currentCategory = (Integer) v.getTag();
		AccountApi.getInstance(page.hostActivity, null).getTipsItems(page.tipsItemsStep, 0, 10,
				((JSONObject) getItem(page.currentCategory)).optString("id"));
	}
}
