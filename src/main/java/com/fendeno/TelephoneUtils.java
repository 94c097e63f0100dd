/*
 * Looks up the SIM's operator code (MCC+MNC, e.g. "46003") in three fixed code lists and answers
 * 1, 2 or 3 by the list that holds it, or 0 when none does.
 */
package com.fendeno;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.util.Arrays;
import java.util.List;

/**
 * 根据 SIM 卡运营商代码 (MCC+MNC) 判断运营商类型
 */
public class TelephoneUtils {

	private static final List<String> MOBILE  = Arrays.asList("46000", "46002", "46004", "46007", "46008", "46013");
	private static final List<String> UNICOM  = Arrays.asList("46001", "46006", "46009", "46010");
	private static final List<String> TELECOM = Arrays.asList("46003", "46005", "46011", "46012");

	/**
	 * @return 1 中国移动, 2 中国联通, 3 中国电信, 0 无 SIM 卡或其他运营商
	 */
	public static int getProvidersType(Activity activity) {
		TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		String operator = tm.getSimOperator();
		// The lists share no code, so the order of checks never matters; "46003" is only in
		// TELECOM and gives 3.
		if (MOBILE.contains(operator)) {
			return 1;
		} else if (UNICOM.contains(operator)) {
			return 2;
		} else if (TELECOM.contains(operator)) {
			return 3;
		}
		return 0;
	}
}
