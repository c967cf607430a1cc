/*
 * Receives how a purchase ended, with the IAP type that reported it.
 */
package com.velvovan.IAP;

public interface IAPStatesInterface {

	public void iapSuccessed(int iapType);

	public void iapFailed(int iapType);
}
