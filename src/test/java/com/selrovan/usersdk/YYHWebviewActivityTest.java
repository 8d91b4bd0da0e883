/*
 * Robolectric tests for YYHWebviewActivity. It loads a URL-decoded address from the intent, shows
 * a progress bar until the page reaches 100, and keeps clicked links in its WebView. Its header
 * button steps back through history, and it closes at once when no URL is given.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class YYHWebviewActivityTest {

	@Before
	public void setUp() {
		// Res ids resolve against the test application's package.
		Res.setPkgName(RuntimeEnvironment.getApplication().getPackageName());
	}

	@Test
	public void loadsTheDecodedUrlAndStepsBackThroughHistory() {
		// The address sits under the extra key "" and is URL-encoded; the activity decodes it
		// before loading.
		Intent intent = new Intent().putExtra("", "http%3A%2F%2F127.0.0.1%2Fa%3Fx%3D1");
		YYHWebviewActivity activity = Robolectric.buildActivity(YYHWebviewActivity.class, intent).setup().get();
		ShadowWebView web = shadowOf(activity.webView);
		assertEquals("http://127.0.0.1/a?x=1", web.getLastLoadedUrl());

		web.getWebChromeClient().onProgressChanged(activity.webView, 40);
		assertEquals(View.VISIBLE, activity.progressBar.getVisibility());
		web.getWebChromeClient().onProgressChanged(activity.webView, 100);
		assertEquals(View.GONE, activity.progressBar.getVisibility());

		// a link stays in the view, so Back (and the back button) returns to the first page
		assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.webView, "http://127.0.0.1/b"));
		// Returning true and loading the link itself keeps the link in this view.
		assertEquals("http://127.0.0.1/b", web.getLastLoadedUrl());
		web.pushEntryToHistory("http://127.0.0.1/a?x=1");
		web.pushEntryToHistory("http://127.0.0.1/b");
		activity.findViewById(Res.getId("id", "yyh_header_back_btn")).performClick();
		// With two history entries, the header button goes back once and leaves none. So canGoBack
		// is false and the screen stays open.
		assertEquals(1, web.getGoBackInvocations());
		assertFalse(activity.webView.canGoBack());
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		// With no history left, Back closes the activity.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closesAtOnceWithoutUrl() {
		YYHWebviewActivity activity = Robolectric.buildActivity(YYHWebviewActivity.class).create().get();
		// create() alone is enough: without the extra, the activity is already finishing.
		assertTrue(activity.isFinishing());
	}
}
