// Stand-in for the gu.da game utilities SDK (not rebuilt here): its second exit confirmation.
package gu.da.com.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;

public class GameUtils {

	public static void init(Activity activity) {
		Log.i("GameUtils", "init " + activity.getClass().getName());
	}

	public static void c(Activity activity, final View.OnClickListener listener) {
		new AlertDialog.Builder(activity)
				.setMessage("真的要退出吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						listener.onClick(((AlertDialog) dialog).getButton(which));
					}
				})
				.setNegativeButton("返回", null)
				.show();
	}
}
