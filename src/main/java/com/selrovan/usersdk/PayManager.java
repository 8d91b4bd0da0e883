/*
 * Builds signed payment request strings and starts a payment through SDKApi, allowing one payment
 * at a time through the static paying flag. startPay checks its inputs, builds the signed string
 * with getPayParam, sets the flag and hands a PayResultListener to the payment SDK. resetPaying
 * clears the flag so another payment can start.
 */
package com.selrovan.usersdk;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.iapppay.mpay.main.SDKApi;
import com.iapppay.mpay.tools.PayRequest;
import com.telmevia.sdk.PayCallback;
import com.telmevia.sdk.PayParam;
import com.telmevia.sdk.YYHSDKAPI;

public class PayManager {
	
	/**
	 * True from the moment a payment is handed to SDKApi until resetPaying runs; while true,
	 * startPay does nothing.
	 */
	static boolean paying = false;
	
	// Ends the running payment; the argument is not used.
	static void resetPaying(boolean finished) {
		paying = false;
	}
	
	/**
	 * Builds a signed request with fixed values: ware 1, quantity 1, price 100, a fixed order
	 * number and the app id as private info, signed with the app key.
	 */
	public static String getChargeYYHDouParam() {
		PayRequest payRequest = new PayRequest();
		payRequest.addParam("notifyurl", "http://ipay.example:5081/");
		payRequest.addParam("appid", GlobalUtil.getAppid());
		payRequest.addParam("waresid", 1);
		payRequest.addParam("quantity", 1);
		payRequest.addParam("exorderno", "test_yyh_dou");
		payRequest.addParam("price", 100);
		payRequest.addParam("cpprivateinfo", GlobalUtil.getAppid());
		return payRequest.genSignedUrlParamString(GlobalUtil.getAppkey());
	}
	
	/**
	 * Copies the caller's order fields into a PayRequest, adds the app id from GlobalUtil and
	 * returns the string signed with the app key; null input gives null.
	 */
	public static String getPayParam(PayParam payParam) {
		if(payParam == null)
			return null;
		PayRequest payRequest = new PayRequest();
		payRequest.addParam("notifyurl", payParam.getNotifyUrl());
		payRequest.addParam("appid", GlobalUtil.getAppid());
		payRequest.addParam("waresid", payParam.getWaresid());
		payRequest.addParam("quantity", payParam.getQuantity());
		payRequest.addParam("exorderno", payParam.getExorderno());
		payRequest.addParam("price", payParam.getPrice());
		payRequest.addParam("cpprivateinfo", payParam.getCpprivateinfo());
		return payRequest.genSignedUrlParamString(GlobalUtil.getAppkey());
	}
	
	public static void startPay(Activity activity, PayParam payParam,
			final PayCallback callback) {
		// Any failed precondition, a payment already running included, returns silently without
		// calling the callback.
		if (paying || YYHSDKAPI.cpInfo == null || payParam == null
				|| callback == null)
			return;
		final String param = getPayParam(payParam);
		if(TextUtils.isEmpty(param)) {
			Log.e("PayManager","param is null");
			return;
		}
		// The flag is set only after a usable parameter string exists, so a failed build does not
		// block later payments.
		paying = true;
		SDKApi.startPay(activity, param, new PayResultListener(callback, activity));
	}
}
