/*
 * Base activity that holds the 360 payment state: token-validity flags that pay answers change,
 * and the progress dialog that doSdkPay opens before it hands the purchase to QihooPay.
 */
package com.velvovan.flight;

import android.app.Activity;
import android.app.ProgressDialog;

import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.common.QihooPay;

public class FlightWrapperActivity extends Activity {

	/**
	 * Both start true on each new activity; in the tests, certain pay error codes set one of them
	 * false.
	 */
	public boolean isAccessTokenValid = true;
	public boolean isQTValid = true;

	protected ProgressDialog mProgressDialog = null;

	// the signed-in 360 user: this build has no sign-in
	public static String getQHUserInfo() {
		return null;
	}

	public void doSdkPay(String userInfo, String smsCode, IDispatcherCallback callback, boolean isLandScape) {
		// Kept in the field so dismissProgressDialog can close it when the answer arrives;
		// isLandScape is not read here.
		mProgressDialog = ProgressDialog.show(this, null, "正在支付，请稍候...");
		QihooPay.pay(userInfo, smsCode, callback);
	}
}
