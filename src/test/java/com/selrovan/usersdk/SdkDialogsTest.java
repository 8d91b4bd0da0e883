/*
 * Checks the SDK's notification, ticket and sub-account dialogs and its framework check under
 * Robolectric. Each test builds a dialog on a plain activity, clicks its views by resource name
 * and reads the outcome from started intents and PrefsUtil flags. tearDown resets the static
 * ticket tag and the current user that some tests change.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.selrovan.model.ChangeUserCallback;
import com.selrovan.model.ErrorMsg;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** The notification, ticket and sub-account dialogs, and the framework check. */
@RunWith(RobolectricTestRunner.class)
public class SdkDialogsTest {
	Activity activity;

	@Before
	public void setUp() {
		Res.setPkgName(RuntimeEnvironment.getApplication().getPackageName());
		PrefsUtil.init(RuntimeEnvironment.getApplication());
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Puts back the statics the tests change: the continue tag set to true and no current user, so
	 * the next test starts clean.
	 */
	@After
	public void tearDown() {
		GlobalUtil.setTicketLoginContinueTag(true);
		AccountManager.setCurrentUser(null);
	}

	/**
	 * The web activity must receive the link URL-encoded as its string extra.
	 */
	void assertOpensWeb(String url) throws Exception {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(YYHWebviewActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(URLEncoder.encode(url, "UTF-8"), intent.getStringExtra(""));
	}

	/**
	 * Clicks the first ClickableSpan of the rendered HTML; text without a link throws, because the
	 * span array is empty.
	 */
	static void clickLink(TextView view) {
		Spanned text = (Spanned) view.getText();
		text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(view);
	}

	@Test
	public void normalNotificationShowsLinkAndRemembersBox() throws Exception {
		NormalNotificationDialog dialog = new NormalNotificationDialog(activity);
		dialog.setTitle("公告");
		// The anchor is rendered as its text only, so the content reads without markup while the
		// link stays clickable.
		dialog.setContent("请看<a href=\"http://n.test/a?b=1\">活动</a>");
		dialog.show();
		assertEquals("公告", ((TextView) dialog.findViewById(Res.getResId("id", "yyh_tvtitle"))).getText().toString());
		TextView content = (TextView) dialog.findViewById(Res.getResId("id", "yyh_tvcontent"));
		assertEquals("请看活动", content.getText().toString());
		clickLink(content);
		assertOpensWeb("http://n.test/a?b=1");
		((CheckBox) dialog.findViewById(Res.getResId("id", "yyh_ckbnomorealert"))).setChecked(true);
		dialog.findViewById(Res.getResId("id", "yyh_btnknown")).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(PrefsUtil.getBoolean("key_if_show_cp_notification_dialog", true));
	}

	@Test
	public void personalNotificationLinksMoreAndClose() throws Exception {
		PersonalNotificationDialog letter = new PersonalNotificationDialog();
		// The arguments are the body HTML, the more-link label and its target. The letter's view
		// joins the window only after the looper runs, hence the idle before the attachment check.
		letter.show(activity, "你好<a href=\"http://p.test/x\">这里</a>", "更多", "http://p.test/more");
		shadowOf(Looper.getMainLooper()).idle();
		View view = letter.dialogView;
		assertTrue(view.isAttachedToWindow());
		clickLink((TextView) view.findViewById(Res.getResId("id", "yyh_personnal_msg")));
		assertOpensWeb("http://p.test/x");
		view.findViewById(Res.getResId("id", "yyh_tvmore")).performClick();
		assertOpensWeb("http://p.test/more");
		// Close detaches the view after the looper runs and leaves the letter key true.
		view.findViewById(Res.getResId("id", "yyh_personletter_close")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(view.isAttachedToWindow());
		assertTrue(PrefsUtil.getBoolean("key_if_show_private_person_notification_dialog", false));
	}

	@Test
	public void ticketLoginButtonStopsTheSignIn() {
		GlobalUtil.setTicketLoginContinueTag(true);
		// The button must set the continue tag false, which tearDown later sets back.
		GlobalUtil.showTickLoginDialog(activity);
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(Res.getResId("id", "yyh_dialog_tv_btn")).performClick();
		assertFalse(GlobalUtil.getTicketLoginContinueTag());
		assertFalse(dialog.isShowing());
	}

	/**
	 * Fills only the ticket, nickname and user name, which are all the list dialog reads here.
	 */
	static Account account(String ticket, String nick, String name) {
		Account a = new Account();
		a.ticket = ticket;
		a.nickName = nick;
		a.userName = name;
		return a;
	}

	@Test
	public void subAccountListLeavesOutCurrentUser() {
		ChangeUserCallback cb = new ChangeUserCallback() {
			public void onSuccess(JSONObject data) {
			}

			public void onError(ErrorMsg error) {
			}
		};
		Account me = account("t1", "", "me");
		AccountManager.setCurrentUser(me);
		SubAccountDialog dialog = new SubAccountDialog(activity,
				new ArrayList<Account>(Arrays.asList(me, account("t2", "", "second"), account("t3", "小三", "third"))), cb);
		dialog.show();
		shadowOf(Looper.getMainLooper()).idle();
		ListView list = (ListView) dialog.findViewById(Res.getResId("id", "lv_account_list"));
		// The current user is left out, leaving two rows. The empty nickname falls back to the
		// user name; the set nickname is shown in its place.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("second", ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
		assertEquals("小三", ((TextView) list.getAdapter().getView(1, null, list)).getText().toString());

		// With only the current user in the list, the empty message shows in place of the list.
		SubAccountDialog empty = new SubAccountDialog(activity, new ArrayList<Account>(Arrays.asList(me)), cb);
		empty.show();
		assertTrue(empty.findViewById(Res.getResId("id", "tv_msg")).isShown());
		assertFalse(empty.findViewById(Res.getResId("id", "lv_account_list")).isShown());
		empty.findViewById(Res.getResId("id", "tv_btn_sub_cancel")).performClick();
		assertFalse(empty.isShowing());
	}

	/**
	 * Polls up to 250 times at 20 ms each, about five seconds, idling the main looper each round.
	 * Unlike await it never fails on timeout; the assertion after it does.
	 */
	static void waitUntil(Callable<Boolean> done) throws Exception {
		for (int i = 0; i < 250 && !done.call(); i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	@Test
	public void missingFrameworkOffersInstall() throws Exception {
		// With no framework package installed, the check ends in the install dialog.
		GlobalUtil.checkFramework(activity, false);
		waitUntil(() -> ShadowDialog.getLatestDialog() instanceof InstallSelrovanDialog);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Install writes the apk to the share directory and starts ACTION_VIEW on that file with
		// the package-archive type.
		dialog.findViewById(Res.getResId("id", "tv_btn_install_selrovan")).performClick();
		File apk = new File(Utility.getShareDir() + "selrovan_framework.apk");
		assertTrue(apk.length() > 0);
		Intent install = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(apk.getAbsolutePath(), install.getData().getPath());
	}

	@Test
	public void installedFrameworkShowsNothing() throws Exception {
		PackageInfo info = new PackageInfo();
		info.packageName = "com.selrovan.framework";
		// With the package installed, only the loading dialog appears, and it closes again.
		shadowOf(activity.getPackageManager()).installPackage(info);
		GlobalUtil.checkFramework(activity, false);
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingDialog);
	}
}
