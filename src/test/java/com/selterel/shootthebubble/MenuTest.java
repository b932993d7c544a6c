/*
 * Checks the main menu's buttons through the intents, dialogs, logs and settings they leave
 * behind: game screens, store pages, the sound toggle, score submission through the score service,
 * and the ads. Every test builds a fresh menu with a controller, so pause and resume can be
 * driven.
 */
package com.selterel.shootthebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.ToggleButton;

import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	private ActivityController<LevelActivity> controller;
	private LevelActivity menu;

	@Before
	public void openMenu() {
		FrozenBubble.setSoundOn(true);
		// GameConfig needs a context before tests write the high score with set.
		GameConfig.getInstance().init(RuntimeEnvironment.getApplication());
		controller = Robolectric.buildActivity(LevelActivity.class).setup();
		menu = controller.get();
	}

	@Test
	public void puzzleAndArcadeOpenTheirGames() {
		Ui.click(menu, "Puzzle");
		assertEquals(FrozenBubble.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		Ui.click(menu, "Arcade");
		assertEquals(BubbleArcadeActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void rateAndMoreAppsOpenTheirMarketPages() {
		Ui.click(menu, "Rate");
		Intent rate = shadowOf(menu).getNextStartedActivity();
		// Both buttons start ACTION_VIEW intents for market pages.
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.selterel.shootthebubble", rate.getDataString());
		Ui.click(menu, "More apps");
		assertEquals("market://search?q=pub:Sample+Soft+Studio", shadowOf(menu).getNextStartedActivity().getDataString());
	}

	@Test
	public void soundToggleTurnsSoundOffAndOnAndShowsItAgainOnResume() {
		ToggleButton toggle = menu.findViewById(R.id.toggleButton);
		// The toggle reads checked when sound is off: it starts unchecked with sound on, and a
		// click turns sound off.
		assertFalse(toggle.isChecked());
		toggle.performClick();
		assertFalse(FrozenBubble.getSoundOn());
		controller.pause().resume();
		// After pause and resume, the toggle shows the sound-off state again.
		assertTrue(toggle.isChecked());
		toggle.performClick();
		assertTrue(FrozenBubble.getSoundOn());
	}

	@Test
	public void submitScoreSendsTheHighScoreAndLevelThenShowsBothOverlays() {
		GameConfig.getInstance().set("high_score", 120);
		menu.getSharedPreferences("frozenbubble", Context.MODE_PRIVATE).edit().putInt("level", 3).commit();
		Ui.click(menu, "Submit score");
		Dialog progress = ShadowDialog.getLatestDialog();
		// The progress dialog stays up until Ui.idle lets the submission finish.
		assertTrue(progress.isShowing());
		Ui.idle(100);
		assertFalse(progress.isShowing());
		Score sent = ScoreloopManagerSingleton.get().getLastScore();
		assertEquals(120.0, sent.getResult(), 0);
		// The score carries the arcade high score as its result and the puzzle's saved level as
		// its level.
		assertEquals(3, (int) sent.getLevel());
		Intent result = shadowOf(menu).getNextStartedActivity();
		assertEquals(ShowResultOverlayActivity.class.getName(), result.getComponent().getClassName());
		// Returning from the result overlay opens the post-score overlay next.
		shadowOf(menu).receiveResult(result, 0, null);
		assertEquals(PostScoreOverlayActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void submitScoreSendsZeroWithoutANumericHighScore() {
		Ui.click(menu, "Submit score");
		Ui.idle(100);
		assertEquals(0.0, ScoreloopManagerSingleton.get().getLastScore().getResult(), 0);
		// A text that is not a number still sends 0 rather than failing the submission.
		menu.getSharedPreferences("gameconfig", Context.MODE_PRIVATE).edit().putString("high_score", "many").commit();
		Ui.click(menu, "Submit score");
		Ui.idle(100);
		assertEquals(0.0, ScoreloopManagerSingleton.get().getLastScore().getResult(), 0);
	}

	@Test
	public void adsShowOnCreateAndTheSmartWallOnBack() {
		assertTrue(logged("push notification ad"));
		assertTrue(logged("icon ad"));
		// The smart-wall ad is logged only on leaving the menu with Back, which also finishes it.
		assertFalse(logged("smart-wall ad"));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		menu.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(logged("smart-wall ad"));
		assertTrue(menu.isFinishing());
	}

	private static boolean logged(String message) {
		// Matches by prefix on messages logged under the ad tag.
		return ShadowLog.getLogsForTag("Airpush").stream().anyMatch(item -> item.msg.startsWith(message));
	}
}
