/*
 * Checks the launch: the package name, that DeviceWrapper holds the activity just created, and
 * that purchases with and without a SIM end differently.
 */
package com.velvovan.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.velvovan.IAP.IAPWrapper;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startRegistersThe360AdapterOnlyWithASim() throws InterruptedException {
		AppActivity activity = StartApp.launch("460021234567890");
		assertEquals("com.velvovan.flight", activity.getPackageName());
		assertSame(activity, DeviceWrapper.getFlightActivity());
		IAPWrapper.addPayment("1", "", "1", true);
		// With a SIM, the purchase reaches the pay screen and ends as didFailedTransaction on
		// QihooPay's unpaid answer.
		StartApp.letPayScreenAnswer();

		// null leaves no subscriber id, so the purchase finds no adapter, the game gets
		// didIAPTypeNull, and a no-SIM toast is shown.
		StartApp.launch(null);
		IAPWrapper.addPayment("2", "", "2", true);
		StartApp.letPayScreenAnswer();
		// Both launches write to the same ShadowLog, so the list holds each purchase's result in
		// order.
		assertEquals(Arrays.asList("didFailedTransaction 1", "didIAPTypeNull 2"), StartApp.gameReceived());
		assertTrue(ShadowToast.showedToast("未检测到手机sim卡"));
	}
}
