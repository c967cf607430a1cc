/*
 * Drives one SMS purchase through IAPWrapper and the QHIAPAdapter it picks, then checks each way
 * the 360 pay answer can end. The checks cover the listener's log line, the result passed to the
 * native game, the toast, and IAPWrapper.getIAPType, which reads 0 while a purchase is open and -1
 * once it is closed. An answer is either QihooPay's delayed unpaid one or a JSON text fed straight
 * into the adapter's callback. The last tests check which adapter an IMSI prefix selects and what
 * happens on the path that is not SMS.
 */
package com.velvovan.IAP;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.velvovan.flight.AppActivity;
import com.velvovan.flight.StartApp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QHIAPAdapterTest {

	private AppActivity mActivity;

	// the game asks for sms code 7 with a SIM; the 360 pay screen has not answered yet
	private void startPurchase() {
		// Each launch builds a new activity, so mActivity and its token flags start over.
		mActivity = StartApp.launch("460001234567890");
		IAPWrapper.addPayment("7", "", "7", true);
	}

	// the 360 SDK answers with data in place of its stand-in
	private void answer(String data) throws InterruptedException {
		((QHIAPAdapter) IAPWrapper.getIAPInterface()).mPayCallback.onFinished(data);
		// idle runs only tasks that are already due, so QihooPay's answer, still a second away,
		// never fires here and cannot add a second result.
		StartApp.settle();
	}

	private boolean logged(String tag, String msg) {
		return StartApp.logged(tag).contains(msg);
	}

	@Test
	public void smsPurchaseIsAnsweredUnpaidAndReported() throws InterruptedException {
		startPurchase();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Reads 0 while the purchase waits on the pay screen.
		assertEquals(0, IAPWrapper.getIAPType());

		// Fires QihooPay's error_code 1 answer, which counts as a failure: the dialog closes and
		// the game gets didFailedTransaction.
		StartApp.letPayScreenAnswer();
		assertFalse(dialog.isShowing());
		assertTrue(logged("IAPStatesListener", "iapFailed product 7 type 0"));
		assertEquals(Arrays.asList("didFailedTransaction 7"), StartApp.gameReceived());
		assertEquals("支付失败，暂时无法支付。", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, IAPWrapper.getIAPType());
	}

	@Test
	public void paidAnswerCompletesAndRecordsAnalytics() throws InterruptedException {
		startPurchase();
		// error_code 0 means the purchase was paid.
		answer("{\"error_code\":0}");
		assertTrue(logged("IAPStatesListener", "iapSuccessed product 7 type 0"));
		assertEquals(Arrays.asList("didCompleteTransaction 7"), StartApp.gameReceived());
		assertEquals("支付成功。", ShadowToast.getTextOfLatestToast());
		// Product 7 reaches both analytics stubs with price 15 and item 200钻石, each in the
		// argument order of its own pay signature.
		assertTrue(logged("UMGameAgent", "pay 15.0 200钻石 1 200.0 5"));
		assertTrue(logged("QHStatDo", "pay 15 1 200钻石 0"));
		assertEquals(-1, IAPWrapper.getIAPType());
	}

	@Test
	public void cancelledAnswerIsReported() throws InterruptedException {
		startPurchase();
		// error_code -1 counts as a cancel and is reported apart from a failure.
		answer("{\"error_code\":-1}");
		assertTrue(logged("IAPStatesListener", "iapFailed product 7 type 0"));
		assertEquals(Arrays.asList("didCancelledTransaction 7"), StartApp.gameReceived());
		assertEquals("支付取消。", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, IAPWrapper.getIAPType());
	}

	@Test
	public void tokenAnswersSetTheirFlags() throws InterruptedException {
		startPurchase();
		// Set false first, so the checks below prove that the -2 answer sets both back to true.
		mActivity.isAccessTokenValid = false;
		mActivity.isQTValid = false;
		// error_code -2 leaves the purchase open: nothing reaches the game and the type stays 0.
		answer("{\"error_code\":-2,\"error_msg\":\"paying\"}");
		assertTrue(mActivity.isAccessTokenValid);
		assertTrue(mActivity.isQTValid);
		assertEquals(Collections.emptyList(), StartApp.gameReceived());
		assertEquals(0, IAPWrapper.getIAPType());

		startPurchase();
		// 4009911 clears only isQTValid, and 4010201 clears only isAccessTokenValid; both codes
		// also fail the purchase.
		answer("{\"error_code\":4009911}");
		assertFalse(mActivity.isQTValid);
		assertTrue(mActivity.isAccessTokenValid);

		startPurchase();
		answer("{\"error_code\":4010201}");
		assertFalse(mActivity.isAccessTokenValid);
		assertTrue(mActivity.isQTValid);
		// launch does not clear ShadowLog, so the failures from both later purchases in this test
		// add up in one list.
		assertEquals(Arrays.asList("didFailedTransaction 7", "didFailedTransaction 7"), StartApp.gameReceived());
	}

	@Test
	public void emptyAnswerIsIgnored() throws InterruptedException {
		startPurchase();
		// An empty answer changes nothing: the dialog stays up and the purchase stays open.
		answer("");
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(Collections.emptyList(), StartApp.gameReceived());
		assertEquals(0, IAPWrapper.getIAPType());
	}

	// the IAPWrapper log of an SMS purchase with this subscriber id
	private List<String> route(String imsi) {
		StartApp.launch(imsi);
		// Cleared after launch, so only this purchase's IAPWrapper lines are returned.
		ShadowLog.clear();
		IAPWrapper.addPayment("1", "", "1", true);
		return StartApp.logged("IAPWrapper");
	}

	@Test
	public void adapterIsChosenByImsiPrefix() {
		// An IMSI starting 46001 selects the CU adapter and one starting 46003 selects the DX
		// adapter; one starting 46007 selects neither.
		assertTrue(route("460011234567890").contains("mCUAdapter"));
		assertTrue(route("460031234567890").contains("mDXAdapter"));
		List<String> cm = route("460071234567890");
		assertFalse(cm.contains("mCUAdapter") || cm.contains("mDXAdapter"));
		// route cleared every tag before the 46007 purchase, so this line proves that purchase
		// went to QHIAPAdapter.
		assertTrue(logged("QHIAPAdapter", "addPayment 1"));
	}

	@Test
	public void paymentThatIsNotSMSFindsNoAdapter() throws InterruptedException {
		StartApp.launch("460001234567890");
		// false marks the payment as not SMS; no adapter takes it, so the game gets didIAPTypeNull
		// and the type goes straight to -1.
		IAPWrapper.addPayment("2", "", "2", false);
		StartApp.settle();
		assertEquals(Arrays.asList("didIAPTypeNull 2"), StartApp.gameReceived());
		assertEquals("支付失败，暂时无法支付。", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, IAPWrapper.getIAPType());
	}
}
