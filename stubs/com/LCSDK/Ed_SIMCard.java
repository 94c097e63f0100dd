// Stand-in for the SMS billing SDK's SIM check (billing, not rebuilt here).
package com.LCSDK;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

public class Ed_SIMCard {
	public static boolean isSimUsable(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		return tm.getSimState() == TelephonyManager.SIM_STATE_READY;
	}
}
