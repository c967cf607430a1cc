/*
 * Checks IAPProducts, the product catalogue: names and prices come from a map, and per-product
 * fields are parsed from stored JSON. SMS pay codes are looked up by key, and the last test shows
 * that a comma key's result depends on which adapter IAPWrapper currently holds.
 */
package com.velvovan.IAP;

import static org.junit.Assert.assertEquals;

import com.velvovan.flight.StartApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IAPProductsTest {

	@Test
	public void catalogueGivesNameAndPrice() {
		HashMap<String, ArrayList<String>> products = new HashMap<String, ArrayList<String>>();
		// Each list holds the name first and the price second, so index 0 feeds getProductName and
		// index 1 feeds getProductPrice.
		products.put("6", new ArrayList<String>(Arrays.asList("50钻石", "5")));
		IAPProducts.setProduct(products);
		assertEquals("50钻石", IAPProducts.getProductName("6"));
		assertEquals("5", IAPProducts.getProductPrice("6"));
	}

	@Test
	public void productInfoIsReadFromTheStoredJson() throws Exception {
		String json = "{\"CoinNum\":280,\"Amount\":20,\"Gid\":\"g8\",\"DXSMSKey\":\"dx8\",\"CMGCSMSKey\":\"gc8\"}";
		IAPProducts.addProductInfo("8", json);
		assertEquals(new JSONObject(json).toString(), IAPProducts.judgeProductIsNull("8"));
		assertEquals(280, IAPProducts.getProductCoinNum("8"));
		assertEquals(20, IAPProducts.getProductAmount("8"));
		assertEquals("g8", IAPProducts.getProductGid("8"));
		assertEquals("dx8", IAPProducts.getProductDXSMSKey("8"));
		assertEquals("gc8", IAPProducts.getProductCMGCSMSKey("8"));

		// A missing numeric field reads as 0, and text that is not JSON reads as an empty string
		// rather than throwing.
		IAPProducts.addProductInfo("9", "{\"CoinNum\":10}");
		assertEquals(0, IAPProducts.getProductAmount("9"));
		IAPProducts.addProductInfo("10", "not json");
		assertEquals("", IAPProducts.getProductGid("10"));
	}

	@Test
	public void smsPayCodeFollowsTheKey() {
		// Product 3 has a fixed code for each named key, although this test never calls
		// addProductInfo for it.
		assertEquals("3000089599473", IAPProducts.getProductInfoByKey("3", "CMMMSMSKey"));
		assertEquals("5162741", IAPProducts.getProductInfoByKey("3", "DXSMSKey"));
		assertEquals("03", IAPProducts.getProductInfoByKey("3", "CMGCSMSKey"));
		assertEquals("1406040390803", IAPProducts.getProductInfoByKey("3", "CUSMSKey"));

		// A launch with a SIM followed by an SMS purchase sets IAPWrapper's current adapter; the
		// comma key "a,b" then yields the second part plus the product id, "b3".
		StartApp.launch("460001234567890");
		IAPWrapper.addPayment("3", "", "3", true);
		assertEquals("b3", IAPProducts.getProductInfoByKey("3", "a,b"));
		// An adapter whose getIAPType returns IAPWrapper.DX switches the result to the first part,
		// "a3".
		IAPWrapper.setCurrentAdapter(new IAPInterface() {
			public void setIAPStateInterface(IAPStatesInterface states) {
			}

			public void addPayment(String productID, String smsCode, String locCode) {
			}

			public int getIAPType() {
				return IAPWrapper.DX;
			}
		});
		assertEquals("a3", IAPProducts.getProductInfoByKey("3", "a,b"));
	}
}
