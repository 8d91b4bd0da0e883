/*
 * Checks PayModel's JSON parsing and PayParam's defaults and validity, with no server involved.
 * Fields missing from the JSON take defaults, and a null object still gives a model whose transId
 * marks it as empty.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.telmevia.sdk.PayParam;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayModelTest {

	@Test
	public void modelFromJsonAndFromNull() throws Exception {
		PayModel m = PayModel.getModelFromJsonObject(
				new JSONObject("{\"transid\":\"t9\",\"amount\":2.5,\"status\":0,\"paytypename\":\"card\"}"));
		assertEquals("t9", m.transId);
		assertEquals(2.5, m.amount, 0);
		assertEquals("card", m.payTypeName);
		// waresname is absent from the JSON, so it becomes an empty string rather than null.
		assertEquals("", m.waresName);
		assertEquals("-1", PayModel.getModelFromJsonObject(null).transId);
	}

	@Test
	public void payParamDefaultsAndValidity() {
		// The two nulls become cpprivateinfo 123456 and an empty notify URL.
		PayParam p = new PayParam(3, 100, 1, null, "order-1", null);
		assertEquals("123456", p.getCpprivateinfo());
		assertEquals("", p.getNotifyUrl());
		assertTrue(p.isVaild());
		// A negative wares id or an empty order id each makes the param invalid.
		assertFalse(new PayParam(-1, 100, 1, "order-1").isVaild());
		assertFalse(new PayParam(3, 100, 1, "").isVaild());
	}
}
