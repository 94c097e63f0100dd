// Stand-in for the SMS billing SDK's lifecycle hooks (billing, not rebuilt here): each logs a line.
package com.JiFei;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class Ed_Sdk {
	public static final String TAG = "Ed_Sdk";

	public static void onPause(Activity activity) {
		Log.i(TAG, "onPause");
	}

	public static void onResume(Activity activity) {
		Log.i(TAG, "onResume");
	}

	public static void onRestart(Activity activity) {
		Log.i(TAG, "onRestart");
	}

	public static void onNewIntent(Intent intent) {
		Log.i(TAG, "onNewIntent " + intent);
	}

	public static void onStop(Activity activity) {
		Log.i(TAG, "onStop");
	}

	public static void onDestroy(Activity activity) {
		Log.i(TAG, "onDestroy");
	}
}
