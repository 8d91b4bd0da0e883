/*
 * Drives the account-centre activity under Robolectric against the local account server. signIn
 * registers a fresh user, open starts the centre at a chosen page, and the tests then click views
 * found by resource name. open relies on signIn having filled the shared YYHSDKAPI.cpInfo and left
 * a signed-in user. Server replies arrive on other threads, so checks on them go through
 * SigninTestBase.await, and captcha codes are read from the lines the server prints.
 */
package com.selrovan.usersdk;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static com.selrovan.usersdk.SigninTestBase.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.*;

import com.selrovan.model.ErrorMsg;
import com.selrovan.model.RequestCallback;
import com.selrovan.stub.AccountServer;
import com.telmevia.sdk.CPInfo;
import com.telmevia.sdk.YYHSDKAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.*;

/**
 * At mdpi one dp is one pixel, so the 800 px height fixes the pay tests' rows per screen at (800 -
 * 360) / 41 = 10.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w320dp-h800dp-mdpi")
public class AccountCenterTest {
	/**
	 * Keeps the data of a successful reply and ignores errors, so a wait on data that never comes
	 * fails only through await's timeout.
	 */
	static class Cb implements RequestCallback {
		JSONObject data;

		public void onSuccess(JSONObject d) {
			data = d;
		}

		public void onError(ErrorMsg e) {
		}
	}

	Activity game;
	int exits;
	/**
	 * nanoTime makes the name unique, so each test's registration does not clash with users
	 * already on the shared server.
	 */
	String name = "c" + System.nanoTime();

	/**
	 * Fills the SDK statics that the centre reads, then registers the user. The tests rely on this
	 * leaving a signed-in current user: closesWithoutLoginKeyOrSignedInUser has to log out to get
	 * the opposite case.
	 */
	@Before
	public void signIn() throws Exception {
		SigninTestBase.startServer();
		game = Robolectric.setupActivity(Activity.class);
		Res.setPkgName(game.getPackageName());
		PrefsUtil.init(game);
		YYHSDKAPI.cpInfo = new CPInfo();
		YYHSDKAPI.cpInfo.loginId = 1;
		YYHSDKAPI.cpInfo.loginKey = YYHSDKAPI.cpInfo.appid = YYHSDKAPI.cpInfo.appkey = "k";
		// Counts calls to the game's exit callback; the sign-out test expects exactly one.
		YYHSDKAPI.exitCallback = () -> exits++;
		Cb cb = new Cb();
		// Passwords are encrypted the same way the SDK sends them, and secret1 is the old password
		// in the change-password test.
		AccountApi.getInstance(game, null).register(name, PrefsUtil.encrypt("secret1"), "", cb);
		await(() -> cb.data != null);
	}

	YYHAccountCenter open(int page) throws Exception {
		return open(page, false);
	}

	/**
	 * openAccountCenter only starts an intent on the host, so the centre is built from that
	 * captured intent and set up. closeAtOnce destroys it before any server reply comes back.
	 * Otherwise 600 ms of looper time let the pager settle on the start page.
	 */
	YYHAccountCenter open(int page, boolean closeAtOnce) throws Exception {
		YYHSDKAPI.openAccountCenter(game, 1, page, false);
		ActivityController<YYHAccountCenter> c = Robolectric.buildActivity(YYHAccountCenter.class,
				shadowOf(game).getNextStartedActivity()).setup();
		if (closeAtOnce)
			return c.destroy().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		return c.get();
	}

	/**
	 * Unchecked cast to the caller's view type; the id is looked up by its name through Res.
	 */
	static <T extends View> T view(Activity a, String id) {
		return (T) a.findViewById(Res.getResId("id", id));
	}

	static String text(Activity a, String id) {
		return ((TextView) view(a, id)).getText().toString();
	}

	static void click(Activity a, String id) {
		view(a, id).performClick();
	}

	static void set(Activity a, String id, String s) {
		((TextView) view(a, id)).setText(s);
	}

	@Test
	public void opensAtStartPageAndEachTabSelectsItsPage() throws Exception {
		YYHAccountCenter c = open(3);
		assertEquals(3, c.pager.getCurrentItem());
		float[] m = new float[9];
		c.cursorView.getImageMatrix().getValues(m);
		// m[2] is the matrix's x translation. On page 3 the cursor sits three sixths of the tab
		// width past its offset.
		assertEquals(c.cursorOffset + c.tabWidth / 6 * 3, m[2], 0.01);
		YYHAccountCenter.moveCursor(c, 1, 360); // dragged 360 px from page 1: a sixth of it
		c.cursorView.getImageMatrix().getValues(m);
		assertEquals(c.cursorOffset + c.tabWidth / 6 + 60, m[2], 0.01);
		String[] tabs = { "shouye", "huodong", "tips", "pay", "jingpin", "about" };
		Class[] pages = { FragCenterFirstPage.class, FragCenterTipsPage.class, FragCenterTipsPageNew.class,
				FragCenterPay.class, FragCenterMainFeaturePage.class, FragCenterAboutPage.class };
		// The selected-tab colour that each clicked tab must take.
		int on = c.getResources().getColor(Res.getResId("color", "yyh_center_selected"));
		assertEquals(6, c.pager.getAdapter().getCount());
		// Each of the six clicks must select the matching page index and fragment class.
		for (int i = 0; i < 6; i++) {
			click(c, "yyh_center_tv_" + tabs[i]);
			assertEquals(i, c.pager.getCurrentItem());
			assertEquals(pages[i], c.fragments.get(i).getClass());
			assertEquals(on, ((TextView) view(c, "yyh_center_tv_" + tabs[i])).getCurrentTextColor());
		}
	}

	@Test
	public void closesWithoutLoginKeyOrSignedInUser() throws Exception {
		// An empty login key alone makes the centre finish on open. The key is restored before the
		// second case, so only the missing user causes that finish.
		YYHSDKAPI.cpInfo.loginKey = "";
		assertTrue(open(0).isFinishing());
		YYHSDKAPI.cpInfo.loginKey = "k";
		AccountManager.logout();
		assertTrue(open(0).isFinishing());
	}

	@Test
	public void firstTabShowsTheAccountAndChangesPassword() throws Exception {
		YYHAccountCenter c = open(0);
		Account a = AccountManager.getCurrentUser();
		assertEquals(name, text(c, "yyh_center_username"));
		assertEquals("(" + a.userId + ")", text(c, "yyh_center_openid"));
		// kk is the 1–24 hour field, so the label must carry the account's login time in exactly
		// this form.
		assertTrue(text(c, "yyh_center_lastlogin_time").contains(DateFormat.format("yyyy-MM-dd kk:mm", a.loginTime)));
		assertEquals("（QQ号：未绑定）", text(c, "yyh_center_bindqq_msg"));
		// Once the change-password area is open, the button stays disabled while only the old
		// password is typed. A wrong old password then gets the server's error toast, and the
		// right one gets the success toast.
		click(c, "yyh_center_changepsw_show");
		Button ok = view(c, "yyh_center_btn_changepsw");
		set(c, "yyh_password_old", "wrong12");
		assertFalse(ok.isEnabled());
		set(c, "yyh_password_new", "secret2");
		ok.performClick();
		await(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
		set(c, "yyh_password_old", "secret1");
		ok.performClick();
		await(() -> "密码修改成功".equals(ShadowToast.getTextOfLatestToast()));
		// Signing in with secret2 shows that the server stored the new password, not only that a
		// toast appeared.
		Cb cb = new Cb();
		AccountApi.setLoginListener(cb);
		AccountApi.getInstance(game, null).login(name, PrefsUtil.encrypt("secret2"), "");
		await(() -> cb.data != null);
	}

	/**
	 * Counts the printed lines before the click and skips them, so only a code sent after this
	 * click counts. Without that, the second request for the same phone would return at once with
	 * the earlier code.
	 */
	String code(Activity c, String button, String phone) throws Exception {
		int before = SigninTestBase.printed.size();
		click(c, button);
		await(() -> SigninTestBase.printed.stream().skip(before)
				.anyMatch(line -> line.contains(" to " + phone + " ")));
		return SigninTestBase.code(phone);
	}

	@Test
	public void bindsPhoneWithCaptchaVerifiesTheOriginalOneAndBindsQq() throws Exception {
		YYHAccountCenter c = open(0);
		// 139 followed by 10000000..99999998 gives an 11-digit number.
		String phone = "139" + (10000000 + new Random().nextInt(89999999));
		click(c, "yyh_center_bindphone_area_show");
		set(c, "yyh_input_phonenum", phone);
		set(c, "yyh_capture_num_phoneway", code(c, "yyh_get_capture_phoneway", phone));
		// Waits for the countdown label, which shows the code request was answered before binding.
		await(() -> text(c, "yyh_get_capture_phoneway").endsWith("秒后重发"));
		click(c, "yyh_center_bindphone");
		// The mask keeps the first two and the last two digits, so 13912345678 becomes
		// 13*******78.
		String masked = "（手机号：" + phone.substring(0, 2) + "*******" + phone.substring(9) + "）";
		await(() -> masked.equals(text(c, "yyh_center_bindphone_msg")));
		click(c, "yyh_center_bindphone_area_show");
		// Clicking the toggle again after binding collapses the area. Binding another number first
		// needs the original phone verified with a fresh code, which makes the area visible again.
		assertEquals(GONE, view(c, "yyh_center_bindphone_area").getVisibility());
		set(c, "yyh_input_phonenum_ori", phone);
		set(c, "yyh_capture_num_phoneway_ori", code(c, "yyh_get_capture_phoneway_ori", phone));
		click(c, "yyh_center_bindphone_ori");
		await(() -> view(c, "yyh_center_bindphone_area").getVisibility() == VISIBLE);
		click(c, "yyh_center_bindqq_area_show");
		set(c, "yyh_center_intput_qq", "123456");
		click(c, "yyh_center_bindqq");
		await(() -> "（QQ号：123456）".equals(text(c, "yyh_center_bindqq_msg")));
	}

	@Test
	public void phoneIsMaskedToItsFirstAndLastTwo() throws Exception {
		YYHAccountCenter c = open(0);
		Account a = new Account();
		for (String[] p : new String[][] { { "13812345678", "13*******78" }, { "12345", "12*******45" },
				{ "null", "未绑定" } }) {
			a.phone = p[0];
			((FragCenterFirstPage) c.fragments.get(0)).updateAccountInfo(a);
			assertEquals("（手机号：" + p[1] + "）", text(c, "yyh_center_bindphone_msg"));
		}
	}

	@Test
	public void signOutClearsTheTicketTellsTheGameAndCloses() throws Exception {
		YYHAccountCenter c = open(0);
		// A single click must call the exit callback once, empty the stored ticket, drop the
		// current user and finish the centre.
		click(c, "yyh_center_btn_cancellation");
		assertEquals(1, exits);
		assertEquals("", AccountStore.getTicket());
		assertNull(AccountManager.getCurrentUser());
		assertTrue(c.isFinishing());
	}

	@Test
	public void switchAccountSignsInAsThePickedSubAccount() throws Exception {
		Cb sub = new Cb();
		// The sub-account is created with the signed-in user's ticket before the centre opens.
		AccountApi.getInstance(game, null).createSubAccount(AccountManager.getCurrentUser().ticket, "小号", sub);
		await(() -> sub.data != null);
		YYHAccountCenter c = open(0);
		click(c, "tv_btn_switch_account");
		await(() -> ShadowDialog.getLatestDialog() instanceof SubAccountDialog);
		ListView list = ShadowDialog.getLatestDialog().findViewById(Res.getResId("id", "lv_account_list"));
		// Position 0 is the sub-account, because the dialog leaves the current user out of its
		// list.
		list.performItemClick(null, 0, 0);
		await(() -> "小号".equals(text(c, "yyh_center_username")));
		assertEquals(sub.data.optString("user_name"), AccountManager.getCurrentUser().userName);
	}

	@Test
	public void activitiesTabLoadsThePackagePageWithProgress() throws Exception {
		YYHAccountCenter c = open(1);
		WebView web = view(c, "yyh_center_huodong_webview");
		assertEquals("https://www.sdk-host.example/usersdk/acepack_list/com.bf.sgs.yyh/",
				shadowOf(web).getLastLoadedUrl());
		// The loading bar stays visible until the chrome client reports 100 percent progress.
		assertEquals(VISIBLE, view(c, "yyh_center_huodong_progressloadingbar").getVisibility());
		shadowOf(web).getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(GONE, view(c, "yyh_center_huodong_progressloadingbar").getVisibility());
	}

	@Test
	public void tipsTabListsShowsATipAndBackReturns() throws Exception {
		YYHAccountCenter c = open(2);
		// The list fills from a server reply, hence the wait for its ten items before the
		// categories and the three recommended rows are checked.
		await(() -> ((ListView) view(c, "lv_tips_items")).getAdapter().getCount() == 10);
		assertEquals(4, ((GridView) view(c, "gv_tips_category")).getAdapter().getCount());
		LinearLayout recommend = view(c, "ll_recommend_list");
		assertEquals(3, recommend.getChildCount());
		// Opening a recommended tip shows its title and loads its body into wv_content as data
		// with a base URL.
		recommend.getChildAt(0).performClick();
		assertEquals("新手指南 1", text(c, "tv_title"));
		WebView content = view(c, "wv_content");
		await(() -> shadowOf(content).getLastLoadDataWithBaseURL() != null);
		assertEquals("新手指南 第1篇的正文。", shadowOf(content).getLastLoadDataWithBaseURL().data);
		// The first back press returns from the detail to the list without finishing. The second,
		// made while the list already shows, finishes the centre.
		c.onBackPressed();
		assertEquals(VISIBLE, view(c, "rl_views").getVisibility());
		assertFalse(c.isFinishing());
		// An empty JSON reply fed straight to TipsItemsCallback gives the no-tips label.
		new TipsItemsCallback((FragCenterTipsPageNew) c.fragments.get(2)).onSuccess(new JSONObject());
		assertEquals("暂无锦囊", text(c, "tv_no_tips_msg"));
		c.onBackPressed();
		assertTrue(c.isFinishing());
	}

	@Test
	public void payTabShowsBalanceRecordsMoreFoldBackPaymentsAndCharges() throws Exception {
		// Thirty income records of 2 and one payment of 5 give the balance 30 × 2 − 5 = 55 that
		// the tab must show.
		for (int i = 0; i < 30; i++)
			assertNotNull(SigninTestBase.post("pay_notify", "name", name, "kind", "income", "amount", "2", "waresname", "w" + i));
		assertNotNull(SigninTestBase.post("pay_notify", "name", name, "kind", "payment", "amount", "5", "waresname", "sword"));
		YYHAccountCenter c = open(3);
		FragCenterPay p = (FragCenterPay) c.fragments.get(3);
		await(() -> "55".equals(text(c, "yyh_tv_yue_dou")) && p.records != null);
		assertEquals(name, text(c, "tv_name"));
		assertEquals(10, p.records.size()); // one screen: (800 - 360) / 41
		// More loads the rest of the 30 income records, after which the footer shows its no-more
		// label.
		click(c, "yyh_tv_more");
		await(() -> p.records.size() == 30);
		assertEquals("没有更多记录了", text(c, "yyh_tv_more"));
		// Back on the pay tab folds the list to one screen instead of finishing; after that
		// canBack is false.
		c.onBackPressed();
		assertFalse(c.isFinishing());
		assertEquals(10, p.records.size());
		assertFalse(p.canBack());
		// title2 switches to the payment list, which holds only the payment of 5.
		click(c, "title2");
		await(() -> p.records.size() == 1);
		click(c, "tv_charge");
		await(() -> "未支付".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(p.isCharging);
	}

	@Test
	public void payRecordsStopPast200AndFoldBackToOneScreen() throws Exception {
		FragCenterPay p = (FragCenterPay) open(3).fragments.get(3);
		await(() -> p.records != null);
		// 201 records pass the 200 limit, so loadMoreRecords hides the footer; at 200 records it
		// shows the footer again.
		p.records = new ArrayList(Collections.nCopies(201, new JSONObject()));
		p.loadMoreRecords();
		assertEquals(GONE, p.recordFooter.getVisibility());
		p.records.remove(0);
		p.loadMoreRecords();
		assertEquals(VISIBLE, p.recordFooter.getVisibility());
		p.aboveLayout.setVisibility(GONE);
		// goBack keeps one screen of ten records and moves the other 200 − 10 = 190 into
		// extraRecords.
		p.goBack();
		assertEquals(10, p.records.size());
		assertEquals(190, p.extraRecords.size());
	}

	@Test
	@Config(qualifiers = "w320dp-h400dp-mdpi")
	public void recordsPerScreenFollowTheScreenHeight() throws Exception {
		FragCenterPay p = (FragCenterPay) open(3).fragments.get(3);
		assertEquals(3, p.visibleCount); // (400 - 360) / 41 is 0: three
		assertEquals(1, p.minVisibleCount);
	}

	@Test
	public void featuredPagesUntilTheLastAndRefreshes() throws Exception {
		FragCenterMainFeaturePage f = (FragCenterMainFeaturePage) open(4).fragments.get(4);
		// The first page brings at least ten apps and a loading footer.
		await(() -> f.appList.size() >= 10);
		assertEquals(1, f.listView.getFooterViewsCount());
		// Asking the adapter for the view just past the last app loads the next page. This repeats
		// until noMoreData, which leaves all 23 apps and no footer.
		await(() -> {
			f.listView.getAdapter().getView(f.appList.size(), null, f.listView);
			return f.noMoreData;
		});
		assertEquals(23, f.appList.size());
		assertEquals(0, f.listView.getFooterViewsCount());
		// an empty page keeps the list, even when asked to clear it
		f.handleAppResponse("{\"apps\":[],\"nextStart\":0,\"totalSize\":0}", true);
		assertEquals(23, f.appList.size());
		// a drag that reaches the top, then pulls the header down and releases
		for (float[] e : new float[][] { { 0, 0 }, { 2, 3000 }, { 2, 3003 }, { 2, 6000 }, { 2, 6001 }, { 1, 6001 } })
			f.listView.onTouchEvent(MotionEvent.obtain(0, 0, (int) e[0], 0, e[1], 0));
		// The pull reloads from the first page, so the list drops below 23 apps and the footer
		// comes back.
		await(() -> f.appList.size() < 23 && f.listView.getFooterViewsCount() == 1);
		// the page keeps its list when the user comes back from the first tab
		YYHAccountCenter c = (YYHAccountCenter) f.getActivity();
		// Going to the first tab and back again must not empty the featured list.
		for (String tab : new String[] { "shouye", "jingpin" }) {
			click(c, "yyh_center_tv_" + tab);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
			c.pager.computeScroll(); // two frames: the scroll's last step, then its end
			c.pager.computeScroll();
		}
		assertEquals(VISIBLE, view(c, "yyh_center_jingpin_listview").getVisibility());
		assertTrue(((ListView) view(c, "yyh_center_jingpin_listview")).getAdapter().getCount() > 0);
	}

	@Test
	public void featuredPageShowsTheStoredListWithoutAsking() throws Exception {
		// A list stored under yyh_applist is shown at once, without waiting for the server.
		PrefsUtil.putString("yyh_applist", "{\"apps\":[{\"name\":\"stored\"}],\"nextStart\":1,\"totalSize\":1}");
		FragCenterMainFeaturePage f = (FragCenterMainFeaturePage) open(4).fragments.get(4);
		assertEquals(1, f.appList.size());
		assertEquals(VISIBLE, f.listView.getVisibility());
	}

	@Test
	public void closingWhileTheTipsAndFeaturedPagesLoadChangesNothing() throws Exception {
		FragCenterTipsPageNew tips;
		synchronized (AccountServer.class) { // the server answers only after both closes
			tips = (FragCenterTipsPageNew) open(2, true).fragments.get(2);
			open(4, true);
		}
		// Nothing is asserted: the test passes if the late replies to the destroyed pages raise
		// nothing. It waits for the tips reply and then idles for any work that reply queued.
		await(() -> tips.tipsItems != null);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
	}

	@Test
	public void aboutTabShowsTheSdkVersion() throws Exception {
		// The about tab's label must carry GlobalUtil's SDK version name.
		assertEquals("SDK版本：" + GlobalUtil.getSDKVersionName(), text(open(5), "yyh_about_version"));
	}
}
