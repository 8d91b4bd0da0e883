/*
 * Parses the records array of a server reply into a list and refreshes the pay tab's record list,
 * hint and more button. MoreIncomeCallback reuses records for later pages.
 */
package com.selrovan.usersdk;

import android.view.View;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The first income records: up to visibleCount are shown, "more" while the server holds more. */
class IncomeCallback implements RequestCallback {
	final FragCenterPay page;

	IncomeCallback(FragCenterPay page) {
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject data) {
		show(data, true);
	}

	@Override
	public void onError(ErrorMsg error) {
		page.recordFooter.setVisibility(View.GONE);
		GlobalUtil.showToast(page.getActivity(), error.message);
	}

	final void show(JSONObject data, boolean more) {
		List list = records(data);
		// Example: with visibleCount 5 and 8 records, the first 5 are copied into a new ArrayList,
		// so later appends don't write through a subList view.
		page.records = list.size() > page.visibleCount ? new ArrayList(list.subList(0, page.visibleCount)) : list;
		page.recordAdapter.notifyDataSetChanged();
		int shown = list.isEmpty() ? View.GONE : View.VISIBLE, hint = list.isEmpty() ? View.VISIBLE : View.GONE;
		page.recordList.setVisibility(shown);
		page.hintImage.setVisibility(hint);
		page.hintText.setVisibility(hint);
		// Example: total 12 with 5 kept shows more; total 5 hides it.
		page.moreButton.setVisibility(more && data.optInt("total") > page.records.size() ? View.VISIBLE : View.GONE);
	}

	static List records(JSONObject data) {
		List list = new ArrayList();
		JSONArray records = data.optJSONArray("records");
		// A missing array leaves the list empty, which shows the hint instead of the list.
		for (int i = 0; records != null && i < records.length(); i++) {
			list.add(records.optJSONObject(i));
		}
		return list;
	}
}
