// Stand-in for the 360 game SDK's pay call (a billing service, not rebuilt): it always answers unpaid,
// on the UI thread, once the user has spent a while in the pay screen.
package com.qihoo.gamecenter.sdk.common;

import android.os.Handler;
import android.os.Looper;

public class QihooPay {

	private static final long PAY_SCREEN_MILLIS = 1000;

	public static void pay(String userInfo, String smsCode, final IDispatcherCallback callback) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.onFinished("{\"error_code\":1,\"error_msg\":\"unpaid: no 360 pay service in this build\"}");
			}
		}, PAY_SCREEN_MILLIS);
	}
}
