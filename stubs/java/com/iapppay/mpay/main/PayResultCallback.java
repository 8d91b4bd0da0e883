package com.iapppay.mpay.main;

/**
 * Stand-in for the result listener type of the IAppPay billing SDK (not available here): told
 * the outcome of SDKApi.startPay / startCharge. resultCode 0 means paid.
 */
public interface PayResultCallback {
	void onPayResult(int resultCode, String signValue, String resultInfo);
}
