// Stand-in for the native game (its library is not rebuilt): a Robolectric shadow that logs each result it receives.
package com.velvovan.flight;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(IAPNativeWrapper.class)
public class ShadowIAPNativeWrapper {

	private static void received(String result, String productIdentifier) {
		Log.d("NativeGame", result + " " + productIdentifier);
	}

	@Implementation
	protected static void didIAPTypeNull(String productIdentifier) {
		received("didIAPTypeNull", productIdentifier);
	}

	@Implementation
	protected static void didFailedTransaction(String productIdentifier) {
		received("didFailedTransaction", productIdentifier);
	}

	@Implementation
	protected static void didCancelledTransaction(String productIdentifier) {
		received("didCancelledTransaction", productIdentifier);
	}

	@Implementation
	protected static void didCompleteTransaction(String productIdentifier) {
		received("didCompleteTransaction", productIdentifier);
	}
}
