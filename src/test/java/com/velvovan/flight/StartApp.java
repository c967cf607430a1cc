/*
 * Test harness that plays the app's start in Robolectric and lets tests watch it. launch sets the
 * SIM's subscriber id and builds AppActivity, and letPayScreenAnswer and settle drain the main
 * looper and the GL thread. logged and gameReceived read ShadowLog, where the listener, the
 * analytics stubs and the native-game shadow write. The start test runs one purchase from end to
 * end, driven by system properties.
 */
package com.velvovan.flight;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.velvovan.IAP.IAPWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

// The start: Android launches AppActivity (under Robolectric), then the game asks for one purchase.
// mvn -q -B test -Dtest=StartApp -Dimsi=<subscriber id> -Dproduct=<sms code>
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	// a fresh process with the SIM's subscriber id (none when null), then the launch as Android does it
	public static AppActivity launch(String imsi) {
		// IAPWrapper's adapters are static and outlive an earlier launch in the same test, so they
		// are cleared before the new activity starts.
		IAPWrapper.setCMAdapter(null);
		IAPWrapper.setCUAdapter(null);
		IAPWrapper.setDXAdapter(null);
		IAPWrapper.resetCurrentApapter();
		Context app = RuntimeEnvironment.getApplication();
		// Set before setupActivity runs onCreate, so the activity sees this id from its first
		// step.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
		// setupActivity runs create, start and resume, so DeviceWrapper is already filled when it
		// returns.
		return Robolectric.setupActivity(AppActivity.class);
	}

	// lets the purchase run until the 360 pay screen has answered
	public static void letPayScreenAnswer() throws InterruptedException {
		// runToEndOfTasks also moves the clock past delayed tasks, which is what fires QihooPay's
		// one-second answer; idle alone would not.
		shadowOf(Looper.getMainLooper()).runToEndOfTasks();
		settle();
	}

	// runs what is due on the main looper, then waits until the GL thread has run all that was queued
	public static void settle() throws InterruptedException {
		shadowOf(Looper.getMainLooper()).idle();
		// queueEvent runs events in order on the GL thread, so when this latch counts down,
		// everything queued before it has run.
		final CountDownLatch done = new CountDownLatch(1);
		DeviceWrapper.getGLSurfaceView().queueEvent(done::countDown);
		// Returns after at most 10 seconds, even if the GL thread never ran the latch.
		done.await(10, TimeUnit.SECONDS);
	}

	// the messages logged under a tag
	public static List<String> logged(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	// what the native game received
	public static List<String> gameReceived() {
		return logged("NativeGame");
	}

	@Test
	public void start() throws InterruptedException {
		// Echoes every log line to stdout for a command-line run.
		ShadowLog.stream = System.out;
		launch(System.getProperty("imsi"));
		// Defaults to product 1 and passes it as both the first and the third argument.
		String product = System.getProperty("product", "1");
		IAPWrapper.addPayment(product, "", product, true);
		letPayScreenAnswer();
		for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// The toast's text is read by reflection from the shadow's text field.
			System.out.println("toast: " + ReflectionHelpers.getField(shadowOf(toast), "text"));
		}
	}
}
