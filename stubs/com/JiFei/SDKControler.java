// Stand-in for the SMS billing SDK's controller (billing, not rebuilt here): logs its set-up.
package com.JiFei;

import android.app.Activity;
import android.util.Log;

public class SDKControler {
	public static void onCreate(Activity activity) {
		Log.i(Ed_Sdk.TAG, "SDKControler.onCreate");
	}
}
