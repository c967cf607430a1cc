/*
 * Logs each purchase outcome under the tag IAPStatesListener, with the product id fixed at
 * construction, so one listener serves one product. The tests read these lines, such as "iapFailed
 * product 7 type 0", to see how a purchase ended.
 */
package com.velvovan.IAP;

import android.util.Log;

public class IAPStatesListener implements IAPStatesInterface {

	private String mProductIdentifier;

	public IAPStatesListener(String productIdentifier) {
		mProductIdentifier = productIdentifier;
	}

	@Override
	public void iapSuccessed(int iapType) {
		Log.d("IAPStatesListener", "iapSuccessed product " + mProductIdentifier + " type " + iapType);
	}

	@Override
	public void iapFailed(int iapType) {
		Log.d("IAPStatesListener", "iapFailed product " + mProductIdentifier + " type " + iapType);
	}
}
