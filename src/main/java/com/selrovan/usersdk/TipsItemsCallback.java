/*
 * Handles the first tips reply. Its categories array is copied into page.categories and its
 * recommend array becomes TipItems. When both are empty the no-tips text changes and the lists
 * stay hidden. Otherwise the no-tips layout hides, the list container shows, the grid gets a fresh
 * category adapter, and the page redraws the recommend list and reloads the items. Errors replace
 * the no-tips text.
 */
package com.selrovan.usersdk;

import android.view.View;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The tips' categories and recommended tips: the lists replace "loading" (or the no-tips message
 * shows), then the items load.
 */
class TipsItemsCallback implements RequestCallback {
	final FragCenterTipsPageNew page;

	TipsItemsCallback(FragCenterTipsPageNew page) {
		this.page = page;
	}

	@Override
	public void onSuccess(JSONObject data) {
		// The list is new on each reply, so a repeated reply replaces the old categories rather
		// than adding to them.
		page.categories = new ArrayList();
		JSONArray categories = data.optJSONArray("categories");
		for (int i = 0; categories != null && i < categories.length(); i++) {
			page.categories.add(categories.optJSONObject(i));
		}
		page.tipsItems = tips(data.optJSONArray("recommend"));
		if (page.categories.isEmpty() && page.tipsItems.isEmpty()) {
			page.noTipsText.setText("暂无锦囊");
			return;
		}
		page.noTipsLayout.setVisibility(View.GONE);
		page.listContainer.setVisibility(View.VISIBLE);
		page.createCategoryAdapter();
		page.categoryGrid.setAdapter(page.categoryAdapter);
		page.showRecommendList();
		page.reloadTipsItems();
	}

	@Override
	public void onError(ErrorMsg error) {
		page.noTipsText.setText(error.message);
	}

	/**
	 * Shared with TipsItemsLoadStep. A null array gives an empty list, and missing fields become
	 * empty strings or 0 through optString and optLong.
	 */
	static List tips(JSONArray array) {
		List list = new ArrayList();
		for (int i = 0; array != null && i < array.length(); i++) {
			TipItem tip = new TipItem();
			tip.id = array.optJSONObject(i).optString("id");
			tip.title = array.optJSONObject(i).optString("title");
			tip.publishTime = array.optJSONObject(i).optLong("time");
			list.add(tip);
		}
		return list;
	}
}
