/*
 * Robolectric tests for YYHLoginDialogActivity opened in orientation 0. Its fragments list holds
 * FragSign2 at index 0 and FragRegist at index 1, shown behind the login and regist tabs of a
 * ViewPager. open() sets the test as the static mCallBack and keeps the new activity in a, which
 * later checks read. sign() opens a fresh activity on every call. The tests cover tabs, sign-in,
 * account history, the password switch, quick game, retrieval, registration with phone binding,
 * stored sessions and the two WXEntryActivity classes.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class YYHLoginDialogActivityTest extends SigninTestBase {
	/**
	 * Every open() replaces this, so a test that opens twice sees only the latest activity.
	 */
	YYHLoginDialogActivity a;

	YYHLoginDialogActivity open() {
		YYHLoginDialogActivity.mCallBack = this;
		return a = Robolectric.buildActivity(YYHLoginDialogActivity.class, new Intent().putExtra("orientation", 0))
				.setup().get();
	}

	FragSign2 sign() {
		return (FragSign2) open().fragments.get(0);
	}

	static View in(android.support.v4.app.Fragment f, String id) {
		// The lookup uses the fragment's own view, which is null until the fragment has created
		// it.
		return f.getView().findViewById(Res.getId("id", id));
	}

	@Test
	public void tabsSwitchThePagesAndSignInWorks() throws Exception {
		String name = unique("d");
		post("register", "name", name, "password", PrefsUtil.encrypt("secret1"));
		FragSign2 s = sign();
		View login = view(a, "yyh_login"), regist = view(a, "yyh_regist");
		regist.performClick();
		assertEquals(1, a.viewPager.getCurrentItem());
		// The tab that is not selected shows the 0xFF5A5A5A background.
		assertEquals(0xFF5A5A5A, ((ColorDrawable) login.getBackground()).getColor());
		login.performClick();
		assertEquals(0, a.viewPager.getCurrentItem());
		assertEquals(0xFF5A5A5A, ((ColorDrawable) regist.getBackground()).getColor());
		s.usernameInput.setText(name);
		s.passwordInput.setText("secret1");
		s.loginButton.performClick();
		await(() -> successes == 1);
		assertTrue(a.isFinishing());
	}

	@Test
	public void historyPasswordSwitchAndQuickGame() throws Exception {
		for (String n : new String[] { "older", "newer" }) {
			Account u = Account.fromJson(new org.json.JSONObject().put("userName", n).put("openName", n));
			u.password = PrefsUtil.encrypt(n + "pw1");
			AccountStore.saveAccount(u);
		}
		FragSign2 s = sign();
		// The account saved last fills the username field.
		assertEquals("newer", s.usernameInput.getText().toString());
		s.openHistoryButton.performClick();
		// While the history list is open the login button is INVISIBLE, so it keeps its space.
		assertEquals(View.INVISIBLE, s.loginButton.getVisibility());
		// Row 1 is "older". Choosing it fills in its decrypted password and closes the list.
		s.historyList.getAdapter().getView(1, null, s.historyList).performClick();
		assertEquals("olderpw1", s.passwordInput.getText().toString());
		assertEquals(View.GONE, s.historyList.getVisibility());
		in(s, "yyh_psw_switch").performClick();
		assertFalse(PrefsUtil.getBoolean("yyh_show_psw", true));
		// The switch stores yyh_show_psw as false and masks the field. Only the variation bits of
		// the input type are compared.
		assertEquals(InputType.TYPE_TEXT_VARIATION_PASSWORD, s.passwordInput.getInputType() & InputType.TYPE_MASK_VARIATION);
		s.quickGameButton.performClick();
		await(() -> successes == 1);
		assertEquals(YYHConstants.way_quicklogin, account.loginWay);
		// the next game start signs in by ticket; after a sign-out the quick account is still the one
		String quick = account.userName;
		open();
		// Opening again signs in by itself with the quick account's ticket.
		await(() -> successes == 2);
		AccountManager.logout();
		s = sign();
		assertEquals(quick, s.passwordInput.getText().toString());
		s.quickGameButton.performClick();
		await(() -> successes == 3);
		assertEquals(quick, account.userName);
	}

	@Test
	public void retrieveThenRegisterAndBindShareTheWait() throws Exception {
		String phone = phoneUser("secret1");
		FragSign2 s = sign();
		s.openRetrieveText.performClick();
		s.retrieveUsernameInput.setText(phone);
		s.nextToRetrieveButton.performClick();
		await(() -> phone.equals(s.phoneText.getText().toString()));
		in(s, "yyh_get_capture").performClick();
		await(() -> toastIs("验证码已发送"));
		s.captureInput.setText(code(phone));
		s.newPswInput.setText("newpass1");
		FragSign2.changePswButton.performClick();
		await(() -> toastIs("密码修改成功"));

		FragRegist r = (FragRegist) a.fragments.get(1);
		r.usernameInput.setText(unique("r"));
		r.passwordInput.setText("secret1");
		in(r, "yyh_regist_now").performClick();
		// After registering, the bind-phone area, areas[1], is shown.
		await(() -> r.areas[1].getVisibility() == View.VISIBLE);
		String p2 = unique("13");
		r.phoneInput.setText(p2);
		in(r, "yyh_get_capture").performClick();
		// The retrieval captcha above started a wait stored under FragRegist.lastCaptureTimeKey,
		// so this request is refused with the too-frequent toast.
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("点击过于频繁"));
		PrefsUtil.putLong(FragRegist.lastCaptureTimeKey, System.currentTimeMillis() - 60000); // the 60 s pass
		in(r, "yyh_get_capture").performClick();
		// Binding becomes enabled once the code request goes through.
		await(() -> FragRegist.bindPhoneButton.isEnabled());
		((TextView) in(r, "yyh_capture_num")).setText("0");
		FragRegist.bindPhoneButton.performClick();
		await(() -> toastIs("验证码错误"));
		// A wrong code, "0", gives the error toast and leaves no dialog showing.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		((TextView) in(r, "yyh_capture_num")).setText(code(p2));
		FragRegist.bindPhoneButton.performClick();
		await(() -> successes == 1);
		assertEquals(p2, account.phone);
		// After binding, the phone is on the account and no dialog stays open.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void storedSessionSkipAndBack() throws Exception {
		String name = storeTicketUser();
		open();
		await(() -> successes == 1);
		assertEquals(name, account.userName);
		AccountManager.logout();
		FragRegist r = (FragRegist) open().fragments.get(1);
		r.usernameInput.setText(unique("k"));
		r.passwordInput.setText("secret1");
		in(r, "yyh_regist_now").performClick();
		await(() -> r.areas[1].getVisibility() == View.VISIBLE);
		// Skipping the phone binding still completes the sign-in.
		in(r, "yyh_ignore_bindphone").performClick();
		await(() -> successes == 2);
		a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Back afterwards counts one cancel.
		assertEquals(1, cancels);
		// a refused session is forgotten, and the tabs show to sign in
		AccountStore.saveAccount(Account.fromJson(new org.json.JSONObject().put("userName", "x").put("ticket", "gone")));
		open();
		// The tabs are built only after the refusal. So the wait also needs the fragments list and
		// FragSign2's view, which the next lines use.
		await(() -> errors == 1 && a.fragments != null && ((FragSign2) a.fragments.get(0)).getView() != null);
		// The refused ticket is cleared to an empty string.
		assertEquals("", AccountStore.getTicket());
		((FragSign2) a.fragments.get(0)).quickGameButton.performClick();
		await(() -> successes == 3);
	}

	@Test
	public void wxEntryActivitiesStartAndClose() {
		// Both entry activities finish during setup.
		assertTrue(Robolectric.buildActivity(com.bf.sgs.yyh.wxapi.WXEntryActivity.class).setup().get().isFinishing());
		assertTrue(Robolectric.buildActivity(com.bf.sgs.hdexp.yyh.wxapi.WXEntryActivity.class).setup().get().isFinishing());
	}
}
