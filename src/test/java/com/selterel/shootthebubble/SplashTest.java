/*
 * Tests the LoadingActivity splash, which passes to LevelActivity after about three seconds, at
 * once on a touch, and not at all after Back. The waits are real Thread.sleep calls, not steps of
 * Robolectric's looper clock.
 */
package com.selterel.shootthebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
	@Test
	public void splashOpensTheMenuAfterThreeSeconds() throws Exception {
		LoadingActivity splash = Robolectric.setupActivity(LoadingActivity.class);
		// After two seconds nothing has been started. peekNextStartedActivity leaves the queue as
		// it is, so the later read still sees the intent.
		Thread.sleep(2000);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		Thread.sleep(2000);
		// Four seconds in total is past the three-second mark, and the splash has to finish so
		// that Back does not return to it.
		assertEquals(LevelActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void aTouchOpensTheMenuAtOnce() throws Exception {
		LoadingActivity splash = Robolectric.setupActivity(LoadingActivity.class);
		// A single ACTION_DOWN at (10, 10), sent through the decor view, counts as the touch. No
		// ACTION_UP follows it.
		splash.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		Thread.sleep(500);
		assertEquals(LevelActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backDuringTheSplashLeavesWithoutTheMenu() throws Exception {
		LoadingActivity splash = Robolectric.setupActivity(LoadingActivity.class);
		splash.onBackPressed();
		// 3.5 seconds is longer than the three-second delay, so a timer that was still running
		// would already have started the menu.
		Thread.sleep(3500);
		assertNull(shadowOf(splash).peekNextStartedActivity());
	}
}
