/*
 * Keeps two static product tables: per-product JSON details added by addProductInfo and read by
 * the numeric and key getters, and name/price lists merged in by setProduct. The JSON-backed
 * getters return 0 or an empty string when a product or field is absent. The list-backed getters
 * and judgeProductIsNull throw when the product is unknown. getProductInfoByKey builds an SMS code
 * from a prefix chosen by key name, with the product id appended.
 */
package com.velvovan.IAP;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class IAPProducts {
	/**
	 * Hashtable rejects null keys and values, so a null productID makes put throw
	 * NullPointerException.
	 */
	private static Hashtable<String, JSONObject> mProducts = new Hashtable<String, JSONObject>();
	private static HashMap<String, ArrayList<String>> productMap = new HashMap<String, ArrayList<String>>();

	public static void addProductInfo(String productID, String jsonInfo) {
		try {
			// If jsonInfo fails to parse, the exception is only printed and any earlier entry for
			// productID stays in place.
			mProducts.put(productID, new JSONObject(jsonInfo));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static String judgeProductIsNull(String productIdentifier) {
		// Throws NullPointerException instead of returning a value when no JSON was added for this
		// id.
		return mProducts.get(productIdentifier).toString();
	}

	private static JSONObject getProductInfo(String productIdentifier) {
		return mProducts.get(productIdentifier);
	}

	public static void setProduct(HashMap<String, ArrayList<String>>productList){
		Log.d("IAPProducts","setProduct");
		Iterator<String> it = productList.keySet().iterator();
		while(it.hasNext()){
			String key = it.next();
		 	// Entries are merged: keys already present are overwritten, and keys absent from
		 	// productList are kept.
		 	productMap.put(key , productList.get(key));

		}
	}
	public static String getProductPrice(String productIdentifier) {
		// Index 1 holds the price and index 0 the name; an unknown id or a list shorter than two
		// elements throws.
		return productMap.get(productIdentifier).get(1);

	}
	public static String getProductName(String productIdentifier){
		return productMap.get(productIdentifier).get(0);
	}

	public static int getProductCoinNum(String productIdentifier) {
		JSONObject info = getProductInfo(productIdentifier);
		int ret = 0;
		if (info != null) {
			// optInt falls back to 0 when CoinNum is missing or not numeric.
			ret = info.optInt("CoinNum", ret);
		}
		return ret;
	}

	public static int getProductAmount(String productIdentifier) {
		JSONObject info = getProductInfo(productIdentifier);
		int ret = 0;
		if (info != null) {
			ret = info.optInt("Amount", ret);
		}
		return ret;
	}

	public static String getProductGid(String productIdentifier) {
		JSONObject info = getProductInfo(productIdentifier);
		String ret = "";
		if (info != null) {
			ret = info.optString("Gid", ret);
		}
		return ret;
	}

	public static String getProductDXSMSKey(String productIdentifier) {
		JSONObject info = getProductInfo(productIdentifier);
		String ret = "";
		if (info != null) {
			ret = info.optString("DXSMSKey", ret);
		}
		return ret;
	}
	public static String getProductCMGCSMSKey(String productIdentifier) {
		JSONObject info = getProductInfo(productIdentifier);
		String ret = "";
		if (info != null) {
			ret = info.optString("CMGCSMSKey", ret);
		}
		return ret;
	}

	public static String getProductInfoByKey(String productIdentifier,String smsKey)
	{
		String ret = "140604039080";

		if (smsKey.equals("CMMMSMSKey")) {		//mm

			ret = "300008959947";

		}else{

			if (smsKey.equals("DXSMSKey")){
				// DX key is the base code plus the product number, without suffix
				return Integer.toString(5162738 + Integer.parseInt(productIdentifier));
			}else {

				if (smsKey.equals("CMGCSMSKey")) {   //移动

					ret = "0";

				}else{

					ret = "140604039080";   //移动

				}
			}
		}

		// A key containing a comma matches none of the named keys, so its result starts from the
		// default and then takes the second part when the current adapter reports CMGC, otherwise
		// the first. This needs a current adapter in IAPWrapper, since getIAPInterface() is
		// dereferenced directly.
		if (smsKey.contains(",")) {
			String[] temp = smsKey.split(",");
			int iaptype = IAPWrapper.getIAPInterface().getIAPType();
			if (iaptype == IAPWrapper.CMGC) {
				ret = temp[1];
			} else {
				ret = temp[0];
			}
		}

		// For example, CMGCSMSKey with product "7" yields "07".
		ret += productIdentifier;

		return ret;

	}
}
