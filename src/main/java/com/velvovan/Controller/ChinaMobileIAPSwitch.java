/*
 * Posts SDK setup onto the UI thread of the activity that DeviceWrapper holds. There it renames
 * that thread and calls QHIAPAdapter.initialized(). Every value of type, including the default
 * branch, leads to the same initialization call.
 */
package com.velvovan.Controller;

import android.util.Log;

import com.velvovan.IAP.QHIAPAdapter;
import com.velvovan.flight.DeviceWrapper;

public class ChinaMobileIAPSwitch implements ChinaMobileIAPInitInterface
{

	public int cmType;

	public ChinaMobileIAPSwitch(int cm){
		cmType = cm;
	}

	@Override
	public void initCMSDK(final int type) {

		DeviceWrapper.getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run()
			{
				// runOnUiThread executes this Runnable on the UI thread, so it is the UI thread
				// itself that gets renamed.
				Thread.currentThread().setName("ChinaMobileIAPSwitch thread");
				Log.d("china mobile w", "init qh adapter.");
				switch (type) {
					case 0:
						QHIAPAdapter.initialized();
						break;
					case 1:
						QHIAPAdapter.initialized();
						break;

					default:
						QHIAPAdapter.initialized();
						break;
				}
			}
		});
	}
}
