/*
 * Robolectric test of ZCListView's pull-to-refresh, driven by raw touch events on an empty list. A
 * short pull does nothing, and a long pull and release refreshes once. Further pulls are ignored
 * until onRefreshComplete.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ZCListViewTest {

	private static void touch(ZCListView list, int action, float y) {
		// Every event is at x 0 with zero down and event times; only the action and y vary.
		list.onTouchEvent(MotionEvent.obtain(0, 0, action, 0, y, 0));
	}

	@Test
	public void pullPastTheHeaderAndReleaseRefreshesOnce() {
		// Set before the list is built, so Res lookups use the test application's package.
		Res.setPkgName(RuntimeEnvironment.getApplication().getPackageName());
		ZCListView list = new ZCListView(RuntimeEnvironment.getApplication());
		// The adapter has no items, so the pull is tested on an empty list.
		list.setAdapter((BaseAdapter) new ArrayAdapter<String>(RuntimeEnvironment.getApplication(), 0));
		final int[] refreshes = { 0 };
		list.setOnRefreshListener(new ZCListView.OnRefreshListener() {
			public void onRefresh() {
				refreshes[0]++;
			}
		});

		// a short pull snaps back without refreshing
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 1);
		touch(list, MotionEvent.ACTION_UP, 1);
		assertEquals(0, refreshes[0]);

		// pull, then past the header's height (times the ratio), then release
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 3);
		touch(list, MotionEvent.ACTION_MOVE, 3000);
		touch(list, MotionEvent.ACTION_UP, 3000);
		assertEquals(1, refreshes[0]);

		// while refreshing another pull does nothing, until onRefreshComplete
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 3);
		touch(list, MotionEvent.ACTION_MOVE, 3000);
		touch(list, MotionEvent.ACTION_UP, 3000);
		// This second long pull comes while the list is still refreshing, so it is ignored.
		assertEquals(1, refreshes[0]);
		list.onRefreshComplete();
		touch(list, MotionEvent.ACTION_DOWN, 0);
		touch(list, MotionEvent.ACTION_MOVE, 3);
		touch(list, MotionEvent.ACTION_MOVE, 3000);
		touch(list, MotionEvent.ACTION_UP, 3000);
		// After onRefreshComplete the same pull refreshes again.
		assertEquals(2, refreshes[0]);
	}
}
