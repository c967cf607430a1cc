/*
 * Android's entry activity. It shows a GLSurfaceView driven by GameRenderer and publishes the
 * activity and the view through DeviceWrapper, so static code can reach them. Then it starts the
 * billing SDK.
 */
package com.velvovan.flight;

import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.velvovan.Controller.ChinaMobileIAPInitInterface;
import com.velvovan.Controller.ChinaMobileIAPSwitch;
import com.velvovan.IAP.IAPWrapper;

public class AppActivity extends FlightWrapperActivity {

	private GLSurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new GLSurfaceView(this);
		mGLSurfaceView.setRenderer(new GameRenderer());
		setContentView(mGLSurfaceView);
		// Set before the billing init below, so anything that init reaches through DeviceWrapper
		// already sees this activity and view.
		DeviceWrapper.init(this, mGLSurfaceView);

		ChinaMobileIAPInitInterface iapInit = new ChinaMobileIAPSwitch(IAPWrapper.CMGC);
		iapInit.initCMSDK(IAPWrapper.CMGC);
	}

	/**
	 * Closes the pay progress dialog that doSdkPay opened; it does nothing when no dialog was
	 * shown or it is already closed.
	 */
	public void dismissProgressDialog() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}
}
