package com.telmevia.sdk;

/** Hears how a payment ends: resultCode 0 when paid. */
public interface PayCallback {
	void onPayResult(int resultCode, String message);
}
