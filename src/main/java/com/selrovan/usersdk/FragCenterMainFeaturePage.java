/*
 * Shows a paged list of featured apps. Loading starts only once the list view exists (listReady)
 * and only once per fragment (loadRequested). loadIfReady uses the app JSON cached in preferences
 * when there is some, and otherwise requests the first PAGE_SIZE items with AppListCallback.
 * handleAppResponse parses each reply, updates the paging fields and appends the apps to appList,
 * which backs the adapter. showList then swaps the loading view for the list and adds a footer
 * while more data remains.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.selrovan.model.ResponseApp;
import com.tendcloud.tenddata.LYPlatformAnalytics;

import java.util.ArrayList;

public class FragCenterMainFeaturePage extends Fragment {
	// 每页加载条数
	static final int PAGE_SIZE = 10;

	Handler handler = new Handler();

	ZCListView listView;
	View footerView;

	ArrayList appList;

	boolean loadRequested = false;
	private boolean listReady = false;
	boolean loading;

	int nextStart;
	private int totalSize;
	int pendingCount;
	boolean noMoreData = false;
	int loadedCount;

	private AppListAdapter adapter;

	private LinearLayout loadingLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removes pending delayed loads so none runs after the fragment is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (inflater == null) {
			inflater = LayoutInflater.from(getActivity());
		}
		return inflater.inflate(Res.getResId("layout",
				"yyh_accountcenter_jingpin"), container, false);
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);

		if (isVisibleToUser) {
			LYPlatformAnalytics.onEvent("显示精品", null);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		listView = (ZCListView) view.findViewById(Res.getResId("id",
				"yyh_center_jingpin_listview"));
		listView.setOnRefreshListener(new ListRefreshListener(this));
		footerView = LayoutInflater.from(getActivity()).inflate(
				Res.getResId("layout", "yyh_footer_view"), null);
		loadingLayout = (LinearLayout) view.findViewById(Res.getResId("id",
				"yyh_center_jingpin_loading"));

		// The adapter and appList survive when the view is recreated, so a new view shows the apps
		// already loaded.
		if (adapter == null) {
			appList = new ArrayList();
			loadedCount = 0;
			adapter = new AppListAdapter(this);
		}
		listView.setAdapter(adapter);
		listReady = true;
	}

	public void setActivity(Activity activity) {
	}

	final void loadIfReady() {
		if (listReady && !loadRequested) {
			loadRequested = true;
			// A cached string shorter than two characters, including the empty default, counts as
			// no cache and triggers a network load.
			String appString = PrefsUtil.getString("yyh_applist", "");
			if (appString.length() >= 2) {
				handleAppResponse(appString, false);
				showList();
			} else {
				AccountApi.getInstance(getActivity(), null).loadApps(0,
						PAGE_SIZE, new AppListCallback(this));
			}
		}
	}

	final void handleAppResponse(String json, boolean shouldClearFirst) {
		ResponseApp response = ResponseParser.parseApp(json);
		nextStart = response.nextStart;
		totalSize = response.totalSize;
		// For example, nextStart 10 with totalSize 10 means the last page has arrived. When the
		// reply holds no apps, the list and adapter are left unchanged.
		noMoreData = (nextStart == totalSize);
		if (response.apps != null && response.apps.size() > 0) {
			if (shouldClearFirst) {
				appList.clear();
			}
			appList.addAll(response.apps);
			loadedCount = appList.size();
			adapter.notifyDataSetChanged();
		}
	}

	final void showList() {
		loadingLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);

		if (!noMoreData) {
			// The footer is added only while more pages remain.
			listView.addFooterView(footerView);
		}
	}

	/**
	 * Defers loadIfReady by 250 ms; onDestroy cancels it if it is still pending.
	 */
	final void scheduleLoad() {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				loadIfReady();
			}
		}, 250);
	}
}
