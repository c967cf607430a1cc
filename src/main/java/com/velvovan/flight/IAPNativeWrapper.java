/*
 * JNI entry points into the native game, one for each way a purchase can end, each carrying the
 * product id. They are only declared, so a call needs the native library to be loaded.
 */
package com.velvovan.flight;

// The game's results; its native library implements them.
public class IAPNativeWrapper {

	public static native void didIAPTypeNull(String productIdentifier);

	public static native void didFailedTransaction(String productIdentifier);

	public static native void didCancelledTransaction(String productIdentifier);

	public static native void didCompleteTransaction(String productIdentifier);
}
