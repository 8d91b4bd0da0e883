/*
 * Watches touches on the pay tab's scroll view to start paging of income records.
 */
package com.selrovan.usersdk;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/** Releasing a touch at the bottom of the unfolded records loads the next ones. */
class ContentTouchListener implements View.OnTouchListener {
	private final FragCenterPay page;

	ContentTouchListener(FragCenterPay page) {
		this.page = page;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		ScrollView scrollView = (ScrollView) v;
		// Loads only when the upper area is folded, no load is running, the footer is hidden and
		// the scroll bottom has reached the child's height.
		if (event.getAction() == MotionEvent.ACTION_UP && page.aboveLayout.getVisibility() == View.GONE
				&& !page.isLoading && page.recordFooter.getVisibility() != View.VISIBLE
				&& scrollView.getScrollY() + scrollView.getHeight() >= scrollView.getChildAt(0).getHeight()) {
			page.loadMoreRecords();
		}
		// Returning false leaves the ScrollView free to scroll.
		return false;
	}
}
