/*
 * Holds one payment record built from a JSON object by getModelFromJsonObject, or filled with
 * fixed preset values when the object is null.
 */
package com.selrovan.usersdk;

import org.json.JSONObject;

public class PayModel {
	
	String transId;
	double amount;
	int status;
	int payType;
	String chargeTime;
	String payTypeName;
	String waresName;
	String payTime;
	
	/**
	 * optString gives an empty string, optInt zero and optDouble NaN for a missing key, so a
	 * partial object still yields a complete model.
	 */
	public static PayModel getModelFromJsonObject(JSONObject jobj) {
		PayModel payModel = new PayModel();
		if(jobj != null) {
			payModel.transId = jobj.optString("transid");
			payModel.amount = jobj.optDouble("amount");
			jobj.optString("errmsg");
			payModel.status = jobj.optInt("status");
			payModel.payType = jobj.optInt("paytype");
			payModel.chargeTime = jobj.optString("chargetime");
			payModel.payTypeName = jobj.optString("paytypename");
			payModel.waresName = jobj.optString("waresname");
			jobj.optInt("count");
			jobj.optString("paytypeinfo");
			payModel.payTime = jobj.optString("paytime");
		} else {
			// A null object gives fixed values: transId "-1", amount 0, status 1 and pay type 8.
			payModel.transId = "-1";
			payModel.amount = 0;
			payModel.status = 1;
			payModel.payType = 8;
			payModel.chargeTime = "2012-10-18 16:02:21";
			payModel.payTypeName = "buzhidao";
			payModel.waresName = "图书";
			payModel.payTime = "2012-09-03 17:56:07";
		}
		return payModel;
	}
}
