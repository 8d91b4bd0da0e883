package com.selrovan.usersdk;

/** Pull to refresh: the featured apps load again from the first page. */
class ListRefreshListener implements ZCListView.OnRefreshListener {
	private final FragCenterMainFeaturePage page;

	ListRefreshListener(FragCenterMainFeaturePage page) {
		this.page = page;
	}

	@Override
	public void onRefresh() {
		page.nextStart = 0;
		page.loading = true;
		AccountApi.getInstance(page.getActivity(), null).loadApps(0, FragCenterMainFeaturePage.PAGE_SIZE,
				new AppListCallback(page));
	}
}
