/*
 * Gives process-wide static access to the running activity, its GL view and the SIM's subscriber
 * id. AppActivity.onCreate fills it once; every getter returns null until init has run, and a
 * later init replaces the earlier values.
 */
package com.velvovan.flight;

import android.app.Activity;
import android.content.Context;
import android.opengl.GLSurfaceView;
import android.telephony.TelephonyManager;

public class DeviceWrapper {

	private static Activity sActivity = null;
	private static GLSurfaceView sGLSurfaceView = null;

	public static void init(Activity activity, GLSurfaceView glSurfaceView) {
		sActivity = activity;
		sGLSurfaceView = glSurfaceView;
	}

	public static Activity getActivity() {
		return sActivity;
	}

	/**
	 * The cast is unchecked, so this throws ClassCastException if init was given an Activity that
	 * is not a FlightWrapperActivity.
	 */
	public static FlightWrapperActivity getFlightActivity() {
		return (FlightWrapperActivity) sActivity;
	}

	public static GLSurfaceView getGLSurfaceView() {
		return sGLSurfaceView;
	}

	// the SIM's subscriber id, null without a SIM
	public static String getImsiNumber() {
		// Needs init first: while sActivity is still null, this line throws NullPointerException.
		TelephonyManager tm = (TelephonyManager) sActivity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSubscriberId();
	}
}
