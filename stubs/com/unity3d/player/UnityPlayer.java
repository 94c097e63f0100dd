// Stand-in for the Unity engine (not rebuilt here): a message to the game becomes one log line.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static final String TAG = "UnityPlayer";

	/**
	 * Here this only logs object.method(value), while Unity invokes that method on the named
	 * GameObject in the running scene.
	 */
	public static void UnitySendMessage(String object, String method, String value) {
		Log.i(TAG, object + "." + method + "(" + value + ")");
	}
}
