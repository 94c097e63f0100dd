// Stand-in for the SMS billing SDK (billing, not rebuilt here). It answers unpaid: order takes no
// callback, so the answer reaches the game through MainActivity.buyFaid() on the UI thread.
package com.LCSDK;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.JiFei.Ed_Sdk;
import com.fendeno.MainActivity;

public class PaymentCtl {

	public static void initFunction(Activity activity, Context context) {
		Log.i(Ed_Sdk.TAG, "PaymentCtl.initFunction");
	}

	public static void order(String payCode) {
		Log.i(Ed_Sdk.TAG, "order " + payCode + ": not paid");
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				MainActivity.buyFaid();
			}
		});
	}
}
