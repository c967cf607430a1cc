// Stand-in for the 360 game SDK's callback: the SDK hands its answer, a JSON text, to onFinished.
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {

	public void onFinished(String data);
}
