// Stand-in for the 360 statistics SDK: it logs the payment record it is given.
package com.qihoo.stat;

import android.util.Log;

public class QHStatDo {

	public static void pay(int money, int number, String item, int source) {
		Log.d("QHStatDo", "pay " + money + " " + number + " " + item + " " + source);
	}
}
