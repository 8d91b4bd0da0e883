/*
 * Checks the demo activity's buttons and PayManager's payment rules under Robolectric. start
 * clears the static paying flag and sets SDKApi's test answer to not paid, so each test can start
 * a payment and sees the unpaid result. Payment answers are delivered through the main looper,
 * which the tests idle before they check.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.iapppay.mpay.main.SDKApi;
import com.telmevia.sdk.CPInfo;
import com.telmevia.sdk.PayCallback;
import com.telmevia.sdk.PayParam;
import com.telmevia.sdk.YYHSDKAPI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;

/** The demo's start and buttons, and PayManager's rules. */
@RunWith(RobolectricTestRunner.class)
public class DemoPayTest {
	YYHMainActivity activity;
	final List<String> results = new ArrayList<String>();
	/**
	 * Records each answer as "code:message", so a test can check both parts and whether any answer
	 * came at all.
	 */
	final PayCallback recorder = new PayCallback() {
		public void onPayResult(int code, String message) {
			results.add(code + ":" + message);
		}
	};

	@Before
	public void start() {
		PayManager.paying = false;
		SDKApi.answerPaidForTest(false);
		activity = Robolectric.buildActivity(YYHMainActivity.class).setup().get();
	}

	View button(String id) {
		return activity.findViewById(Res.getResId("id", id));
	}

	@Test
	public void initShowsButtonsThatOpenLoginAndCentre() {
		for (String id : new String[] { "btn_login", "btn_account_center", "pay" })
			assertTrue(button(id).isShown());
		button("btn_login").performClick();
		Intent login = shadowOf(activity).getNextStartedActivity();
		assertEquals(YYHLoginActivity.class.getName(), login.getComponent().getClassName());
		// Both screens get 0 as their extra: the login screen's orientation and the centre's
		// startPage.
		assertEquals(0, login.getIntExtra("orientation", -1));
		button("btn_account_center").performClick();
		Intent centre = shadowOf(activity).getNextStartedActivity();
		assertEquals(YYHAccountCenter.class.getName(), centre.getComponent().getClassName());
		assertEquals(0, centre.getIntExtra("startPage", -1));
	}

	@Test
	public void unpaidAnswerReachesCallbackAndFreesNextPayment() {
		button("pay").performClick();
		// paying is already set when the click returns, before the looper delivers the answer.
		assertTrue(PayManager.paying);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("支付失败：未支付", ShadowToast.getTextOfLatestToast());
		assertFalse(PayManager.paying);
		// With the flag cleared, a second payment goes through, and the recorder gets code 2 with
		// the unpaid message.
		PayManager.startPay(activity, new PayParam(1, 100, 1, "o2"), recorder);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("2:未支付", results.get(0));
	}

	@Test
	public void callsWhilePayingBeforeInitOrWithNullAreDropped() {
		PayParam param = new PayParam(1, 100, 1, "o1");
		// Each call below must be dropped: one made while paying, one with a null param, one with
		// a null callback and one with no cpInfo. None may answer, and none may leave paying set.
		PayManager.paying = true;
		PayManager.startPay(activity, param, recorder);
		PayManager.paying = false;
		PayManager.startPay(activity, null, recorder);
		PayManager.startPay(activity, param, null);
		CPInfo info = YYHSDKAPI.cpInfo;
		YYHSDKAPI.cpInfo = null;
		PayManager.startPay(activity, param, recorder);
		YYHSDKAPI.cpInfo = info;
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(results.isEmpty());
		assertFalse(PayManager.paying);
	}

	@Test
	public void parametersAreSignedWithTheAppKey() throws Exception {
		// PayParam(7, 250, 2, "o9") fills waresid 7, price 250, quantity 2 and exorderno o9.
		// cpprivateinfo keeps its default 123456.
		String s = PayManager.getPayParam(new PayParam(7, 250, 2, "o9"));
		String body = "notifyurl=&appid=YOUR_APP_ID&waresid=7&quantity=2&exorderno=o9&price=250"
				+ "&cpprivateinfo=123456";
		// The sign is the MD5 of the body with the app key appended, in lowercase hex. %032x pads
		// it to 32 digits, so leading zero bytes are kept.
		byte[] md5 = MessageDigest.getInstance("MD5").digest((body + "YOUR_APP_KEY").getBytes("UTF-8"));
		assertEquals(body + "&sign=" + String.format("%032x", new BigInteger(1, md5)), s);
	}
}
