/*
 * Static helpers that the Robolectric tests share to drive the app the way a user would. start
 * runs an activity through its setup from an intent, and next takes the intent an activity queued
 * and starts it, so tests chain from one screen to the next. click searches the window's view tree
 * for a matching text, and touch and shoot turn board units into view pixels and then move the
 * main looper's clock. board and count read and write GameView.grid directly, where -1 marks an
 * empty cell.
 */
package com.selterel.shootthebubble;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.util.ReflectionHelpers;

/** What the tests do as a user would: start screens from intents, tap words, touch the board. */
final class Ui {
	/**
	 * setup() takes the activity through create, start and resume, so the returned screen already
	 * has its views.
	 */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the activity that the given one asked for last. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		// Reading the intent takes it off the queue, so a second call for the same start fails.
		// When nothing was started the intent is null, and getComponent throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (!intent.getComponent().getClassName().equals(type.getName())) {
			throw new AssertionError("started " + intent.getComponent().getClassName());
		}
		return start(type, intent);
	}

	/** Builds the activity's options menu as the framework does, and picks the item with the title. */
	static void menu(Activity activity, String title) {
		// A fresh menu holds only the items that onCreateOptionsMenu adds. The first item whose
		// title matches is picked.
		android.view.Menu menu = new RoboMenu(activity);
		activity.onCreateOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (title.contentEquals(menu.getItem(i).getTitle())) {
				activity.onOptionsItemSelected(menu.getItem(i));
				return;
			}
		}
		throw new AssertionError("no menu item " + title);
	}

	static void click(Activity activity, String word) {
		// The search starts at the decor view, so it covers the whole window. Buttons count,
		// because they are TextViews.
		View view = find(activity.getWindow().getDecorView(), word);
		if (view == null) {
			throw new AssertionError("no " + word);
		}
		view.performClick();
	}

	private static View find(View view, String word) {
		// The match is exact and case-sensitive. contentEquals compares the CharSequence without
		// turning it into a String.
		if (view instanceof TextView && word.contentEquals(((TextView) view).getText())) {
			return view;
		}
		// The instanceof test sits in the loop condition, so a view that is not a group never
		// enters the loop.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			View found = find(((ViewGroup) view).getChildAt(i), word);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	static void idle(long millis) {
		// This moves the paused main looper's clock forward and runs whatever is due in that span.
		// It does not wait in real time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/** Touches the board at a point in board units, and lifts. */
	static void touch(GameView view, float x, float y) {
		// Example: with offsetX 10 and scale 2, board x = 5 becomes pixel 10 + 5 * 2 = 20.
		float sx = view.offsetX + x * view.scale, sy = view.offsetY + y * view.scale;
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, sx, sy, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, sx, sy, 0));
	}

	/** Shoots toward a point in board units and lets the bubble land. */
	static void shoot(GameView view, float x, float y) {
		touch(view, x, y);
		// Three seconds of looper time lets the flight's posted steps run before the test reads
		// the board.
		idle(3000);
	}

	/** Shoots straight up. */
	static void shootUp(GameView view) {
		// y = 0 is the top edge of the board, straight above the launcher at LAUNCH_X.
		shoot(view, GameView.LAUNCH_X, 0);
	}

	static boolean played(GameView view, int rawId) {
		// This reads the private fields "sound" and "soundPool" by name, so renaming either field
		// breaks every test that calls it.
		Object sounds = ReflectionHelpers.getField(view, "sound");
		SoundPool pool = ReflectionHelpers.getField(sounds, "soundPool");
		return shadowOf(pool).wasResourcePlayed(rawId);
	}

	/** Empties the board but for the given bubbles: {row, column, colour} each. */
	static void board(GameView view, int current, int[]... bubbles) {
		// Every cell is cleared first, so only the listed bubbles remain. A row or column outside
		// the grid throws.
		for (int[] row : view.grid) {
			java.util.Arrays.fill(row, -1);
		}
		for (int[] b : bubbles) {
			view.grid[b[0]][b[1]] = b[2];
		}
		// current and next are both set, so the next two shots have the given colour.
		view.current = current;
		view.next = current;
	}

	static int count(GameView view) {
		int n = 0;
		for (int[] row : view.grid) {
			for (int colour : row) {
				n += colour >= 0 ? 1 : 0;
			}
		}
		return n;
	}
}
