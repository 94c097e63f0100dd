/*
 * Builds MainActivity under Robolectric with the log routed to standard output, then runs two
 * simulated seconds of the main looper's queued work; it asserts nothing.
 */
package com.fendeno;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Starts the game's activity as Android does and prints what reaches UnityPlayer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityExample {

	@Test
	public void launch() {
		ShadowLog.stream = System.out;
		Robolectric.buildActivity(MainActivity.class).setup();
		// Two seconds lets the delayed billing set-up run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}
}
