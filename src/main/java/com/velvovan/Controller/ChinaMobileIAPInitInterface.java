/*
 * Starts a billing SDK for an IAP type; AppActivity calls it once at launch.
 */
package com.velvovan.Controller;

public interface ChinaMobileIAPInitInterface
{
	public void initCMSDK(int type);
}
