/*
 * Prints, for a quick look at the running app, which activities come up from the launch intent and
 * every text on the second screen.
 */
package com.selterel.shootthebubble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: does the Android launcher's part under Robolectric, the app's host here. Starts the
 * activity that the manifest marks MAIN/LAUNCHER, lets the splash run out and prints the screen
 * that comes up. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(launch);
		System.out.println("Started " + splash.getClass().getSimpleName());
		// A real wall-clock wait, so this test takes at least four seconds.
		Thread.sleep(4000);
		// getNextStartedActivity returns the intent the splash started, which open turns into the
		// next activity.
		Activity screen = open(shadowOf(splash).getNextStartedActivity());
		System.out.println("Now showing " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView());
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// The class comes from the intent's component name. A name with no such class throws
		// ClassNotFoundException, and a class that is not an Activity fails asSubclass.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Ui.start(type, intent);
	}

	private static void print(View view) {
		// Depth-first: only TextView texts are printed, each in brackets, and other leaf views add
		// nothing.
		if (view instanceof TextView) {
			System.out.println("  [" + ((TextView) view).getText() + "]");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
