/*
 * A billing adapter: it takes a state listener, starts a payment and reports its own IAP type.
 */
package com.velvovan.IAP;

public interface IAPInterface {

	public void setIAPStateInterface(IAPStatesInterface states);

	public void addPayment(String productID, String smsCode, String locCode);

	public int getIAPType();
}
