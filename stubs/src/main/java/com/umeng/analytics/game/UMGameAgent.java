// Stand-in for Umeng's game analytics: it logs the payment record it is given.
package com.umeng.analytics.game;

import android.util.Log;

public class UMGameAgent {

	public static void pay(double money, String item, int number, double price, int source) {
		Log.d("UMGameAgent", "pay " + money + " " + item + " " + number + " " + price + " " + source);
	}
}
