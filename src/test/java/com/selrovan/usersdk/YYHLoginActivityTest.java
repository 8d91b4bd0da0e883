/*
 * Robolectric tests that drive YYHLoginActivity through its views, which are found by resource id
 * name. Results are checked through the callback counters successes, errors and cancels and
 * through the latest toast. The flows covered are password sign-in, quick sign-in and its
 * remembered failure, phone registration with the captcha wait, password reset by phone or e-mail,
 * the title Back button, stored-ticket sign-in, and Weibo and QQ sign-in.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.selrovan.stub.AccountServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YYHLoginActivityTest extends SigninTestBase {
	YYHLoginActivity open() {
		// This must be set before setup(). The stored-ticket test expects a sign-in to begin while
		// the activity is being created, and that sign-in has to report to this test.
		AccountManager.loginCallback = this; // as YYHSDKAPI.login sets it
		return Robolectric.buildActivity(YYHLoginActivity.class).setup().get();
	}

	@Test
	public void signsInByPasswordOrShowsTheRefusal() throws Exception {
		String name = unique("u");
		// The stored password is PrefsUtil.encrypt of "secret1", the same form the screen is
		// expected to send for a typed "secret1".
		post("register", "name", name, "password", PrefsUtil.encrypt("secret1"));
		YYHLoginActivity a = open();
		type(a, "et_username", name);
		type(a, "et_password", "secret2");
		click(a, "tv_login");
		// A wrong password must give exactly one error callback and the refusal toast before the
		// right password is tried.
		await(() -> errors == 1 && toastIs("用户名或密码错误"));
		type(a, "et_password", "secret1");
		click(a, "tv_login");
		await(() -> successes == 1);
		// On success the screen closes, and the account is saved as the first entry of
		// AccountStore's list.
		assertTrue(a.isFinishing());
		assertEquals(name, ((Account) AccountStore.getAccounts().get(0)).openName);
	}

	@Test
	public void loginButtonNeedsBothFields() {
		YYHLoginActivity a = open();
		View login = view(a, "tv_login");
		type(a, "et_username", "someone");
		// One filled field is not enough: the button stays disabled until both fields are
		// non-empty.
		assertFalse(login.isEnabled());
		type(a, "et_password", "12345");
		assertTrue(login.isEnabled());
		login.performClick();
		// This is checked without await. The 5-character "12345" is below the 6-18 range, so the
		// screen refuses it itself before any request.
		assertTrue(toastIs("密码长度需6-18位"));
		type(a, "et_username", "");
		assertFalse(login.isEnabled());
		// doLogin is called directly because the button is now disabled. With the username empty,
		// it leaves an animation on the username field instead of signing in.
		YYHLoginActivity.doLogin(a);
		assertNotNull(view(a, "et_username").getAnimation());
	}

	@Test
	public void quickLoginCreatesThenReuses() throws Exception {
		click(open(), "rl_btn_fast");
		await(() -> successes == 1);
		String name = account.userName;
		// The created name is stored under quick_login_username. After logout, the second quick
		// sign-in reuses it instead of creating another account.
		assertEquals(name, PrefsUtil.getString("quick_login_username", null));
		AccountManager.logout();
		click(open(), "rl_btn_fast");
		await(() -> successes == 2);
		assertEquals(name, account.userName);
	}

	@Test
	public void quickLoginErrorIsRemembered() throws Exception {
		// This account is saved only on the device and is never registered through post, so the
		// quick sign-in with it is refused.
		Account ghost = new Account();
		ghost.userName = ghost.openName = unique("ghost");
		ghost.password = PrefsUtil.encrypt("whatever");
		AccountStore.saveAccount(ghost);
		PrefsUtil.putString("quick_login_username", ghost.userName);
		YYHLoginActivity a = open();
		click(a, "rl_btn_fast");
		await(() -> errors == 1);
		// The failure clears isLogining and leaves isQuickLoingError set to true in PrefsUtil.
		assertFalse(YYHLoginActivity.isLogining);
		assertTrue(PrefsUtil.getBoolean("isQuickLoingError", false));
		type(a, "et_username", "");
		click(a, "rl_btn_fast");
		// After a remembered failure, a quick-sign-in click with an empty username fills in the
		// stored name and starts no sign-in, so isLogining stays false.
		assertEquals(ghost.userName, ((TextView) view(a, "et_username")).getText().toString());
		assertFalse(YYHLoginActivity.isLogining);
	}

	@Test
	public void registersByPhoneWithTheCodeAndItsWait() throws Exception {
		YYHLoginActivity a = open();
		click(a, "tv_register");
		type(a, "et_cell_un_auto", "13x");
		click(a, "tv_btn_un_auto_get_captcha");
		// An invalid number is refused on the screen at once, without await.
		assertTrue(toastIs("手机号错误"));
		String phone = unique("13");
		type(a, "et_cell_un_auto", phone);
		click(a, "tv_btn_un_auto_get_captcha");
		await(() -> toastIs("验证码已发送"));
		TextView get = (TextView) view(a, "tv_btn_un_auto_get_captcha");
		assertFalse(get.isEnabled());
		String first = code(phone);
		// The voice listener is called directly because the button is disabled. Within the wait it
		// only toasts the seconds that are left.
		a.voiceCaptchaListener.onClick(get);
		assertTrue(getTextOfLatestToast().endsWith("秒后再获取验证码"));
		a.sendTime -= 60000; // the 60 s pass
		// Moving sendTime back 60000 ms and then running one second of main-looper time lets the
		// countdown reach its end, which enables the button again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(get.isEnabled());
		a.voiceCaptchaListener.onClick(get);
		// A new request replaces the code, so the wait ends once code(phone) differs from the
		// first code.
		await(() -> !first.equals(code(phone)));
		type(a, "et_cell_un_auto_captcha", code(phone));
		type(a, "et_cell_un_auto_psw", "secret1");
		type(a, "et_cell_un_auto_psw_again", "secret9");
		click(a, "tv_btn_cell_unauto_register_login");
		// The mismatched pair "secret1"/"secret9" is caught on the screen before any request.
		assertTrue(toastIs("两次密码输入的不一致"));
		type(a, "et_cell_un_auto_psw_again", "secret1");
		click(a, "tv_btn_cell_unauto_register_login");
		await(() -> successes == 1);
		assertEquals(phone, account.phone);
	}

	@Test
	public void resetsByPhoneAsTheTagsSay() throws Exception {
		String phone = phoneUser("secret1");
		YYHLoginActivity a = open();
		click(a, "tv_btn_tip");
		View left = view(a, "tv_btn_rl_reset_psw_phone_btn_left"), right = view(a, "tv_btn_rl_reset_psw_phone_btn_right");
		type(a, "et_reset_psw_login_info", phone);
		right.performClick();
		// After the account check the right button's tag becomes 3 and the left button's tag 1.
		// The test reads the reset page's state from these tags.
		await(() -> Integer.valueOf(3).equals(right.getTag()));
		assertEquals(1, left.getTag());
		left.performClick();
		// The left button steps back: the captcha section hides and the right tag falls to 2, so
		// the next right click repeats the account check.
		assertEquals(View.GONE, view(a, "rl_reset_psw_phone_captcha").getVisibility());
		assertEquals(2, right.getTag());
		right.performClick();
		await(() -> Integer.valueOf(3).equals(right.getTag()));
		click(a, "tv_btn_reset_psw_phone_captcha_get_captcha");
		await(() -> toastIs("验证码已发送"));
		right.performClick(); // no code yet: the reset page stays
		assertEquals(View.GONE, view(a, "rl_login").getVisibility());
		type(a, "et_reset_psw_phone_captcha", code(phone));
		type(a, "et_reset_psw_phone_captcha_new_psw", "newpass1");
		right.performClick();
		await(() -> toastIs("密码修改成功"));
		type(a, "et_username", phone);
		type(a, "et_password", "newpass1");
		click(a, "tv_login");
		// The new password works for a sign-in by phone number.
		await(() -> successes == 1);
	}

	@Test
	public void resetsByEmailWhenTheAccountHasNoPhone() throws Exception {
		String name = unique("m");
		post("register", "name", name, "password", PrefsUtil.encrypt("secret1"), "email", name + "@mail.test");
		YYHLoginActivity a = open();
		click(a, "tv_btn_tip");
		View right = view(a, "tv_btn_rl_reset_psw_phone_btn_right");
		type(a, "et_reset_psw_login_info", name);
		right.performClick();
		await(() -> Integer.valueOf(3).equals(right.getTag()));
		// The account has a phone-less record, so the screen switches to the e-mail reset.
		assertFalse(a.resetByPhone);
		right.performClick();
		await(() -> toastIs("重置密码的链接已发送到" + name + "@mail.test"));
		// sentMails lists the mails oldest first, so the last entry is the mail just sent.
		assertTrue(AccountServer.sentMails().get(AccountServer.sentMails().size() - 1).contains(name + "@mail.test"));
	}

	@Test
	public void titleBackReplaysThePages() {
		YYHLoginActivity a = open();
		View back = view(a, "tv_title_back");
		click(a, "tv_register");
		back.performClick();
		// Back from the register page returns to login, so the tip page is opened from there.
		click(a, "tv_btn_tip");
		assertEquals(View.VISIBLE, back.getVisibility());
		back.performClick();
		assertEquals(View.VISIBLE, view(a, "rl_login").getVisibility());
		// The title Back shows only away from the login page.
		assertEquals(View.GONE, back.getVisibility());
	}

	@Test
	public void storedTicketSignsInUnlessStopped() throws Exception {
		String name = storeTicketUser();
		YYHLoginActivity a = open();
		// A saved ticket makes the screen show TicketLoginDialog while it signs in.
		assertTrue(ShadowDialog.getLatestDialog() instanceof TicketLoginDialog);
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		a.dispatchKeyEvent(back);
		// Back during the ticket sign-in neither closes the screen nor stops the sign-in.
		assertFalse(a.isFinishing());
		await(() -> successes == 1);
		assertEquals(name, account.userName);
		assertFalse(YYHLoginActivity.isLogining);
		a = open();
		// The dialog's button stops the ticket sign-in and shows the login form.
		ShadowDialog.getLatestDialog().findViewById(Res.getId("id", "yyh_dialog_tv_btn")).performClick();
		assertNotNull(view(a, "et_username"));
		// 2500 ms is longer than the 2 s window, so a sign-in that had not been stopped would have
		// reported by now. The count is still 1.
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, successes);
		a.dispatchKeyEvent(back);
		// Back on the form counts one cancel and closes the screen.
		assertEquals(1, cancels);
		assertTrue(a.isFinishing());
		// a screen closed within the 2 s leaves the sign-in to the next one
		a = open();
		ShadowDialog.getLatestDialog().findViewById(Res.getId("id", "yyh_dialog_tv_btn")).performClick();
		a.dispatchKeyEvent(back);
		YYHLoginActivity next = open();
		await(() -> successes == 2);
		// The sign-in left over from the closed screen completes for the next screen, which then
		// closes.
		assertTrue(next.isFinishing());
	}

	@Test
	public void weiboAndQqSignIn() throws Exception {
		click(open(), "rl_btn_weibo");
		await(() -> successes == 1);
		// Each third-party button gives an account of its own type.
		assertEquals(YYHConstants.WEIBO_SINA_ACCOUNT, account.accountType);
		AccountManager.logout();
		click(open(), "rl_btn_qq");
		await(() -> successes == 2);
		assertEquals(YYHConstants.QQ_OPEN_ACCOUNT, account.accountType);
	}
}
