/*
 * Checks arcade play as a player reaches it, by tapping Arcade on the menu: the opening board,
 * scoring, rows added every few shots, and high-score keeping on a loss. Each test gets a fresh
 * menu and game view from arcadeFromMenu.
 */
package com.selterel.shootthebubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ArcadeTest {
	private LevelActivity menu;
	private GameView view;

	@Before
	public void arcadeFromMenu() {
		FrozenBubble.setSoundOn(true);
		menu = Robolectric.setupActivity(LevelActivity.class);
		Ui.click(menu, "Arcade");
		view = Ui.next(menu, BubbleArcadeActivity.class).findViewById(R.id.gameArcade);
	}

	private String scoreOnScreen() {
		Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
		view.draw(canvas);
		// Reads the first text drawn, which is the score line, since onDraw draws no other text.
		return shadowOf(canvas).getDrawnTextEvent(0).text;
	}

	@Test
	public void arcadeOpensWithBubblesAndNoScore() {
		assertTrue(view.arcade);
		// Four arcade rows with parity 0 hold 8, 7, 8 and 7 bubbles: 30.
		assertEquals(30, Ui.count(view));
		assertEquals("Score: 0", scoreOnScreen());
	}

	@Test
	public void poppingThreeAndDroppingTwoAddTheirScores() {
		Ui.board(view, 0, new int[] { 0, 3, 0 }, new int[] { 0, 4, 0 }, new int[] { 1, 4, 1 }, new int[] { 2, 5, 1 },
				new int[] { 0, 7, 2 });
		// The shot joins the two colour-0 top bubbles into three that pop. The two colour-1
		// bubbles below then hang from nothing and fall, and the colour-2 one in row 0 stays.
		Ui.shootUp(view);
		assertEquals(ArcadeStatistics.countJumpScore(3) + ArcadeStatistics.countFallScore(2), view.score);
		assertEquals("Score: 40", scoreOnScreen());
	}

	@Test
	public void aNewRowComesInAfterTheSetNumberOfShots() {
		Ui.board(view, 0);
		for (int c = 0; c < GameView.COLUMNS; c++) {
			view.grid[0][c] = 1;
		}
		int[] top = view.grid[0].clone();
		// With four shots already counted, the next shot makes five and only the one after that
		// reaches six.
		view.shots = GameView.SHOTS_PER_ROW - 2;
		Ui.shootUp(view);
		assertFalse(Ui.played(view, R.raw.newroot_solo));
		assertArrayEquals(top, view.grid[0]);
		Ui.shootUp(view);
		assertTrue(Ui.played(view, R.raw.newroot_solo));
		assertArrayEquals(top, view.grid[1]);
		assertEquals(0, view.grid[2][3]);
		// Seven bubbles in the new shifted top row, eight in the old one, and the two shots; the
		// first shot, once in row 1, now sits in row 2.
		assertEquals(GameView.COLUMNS - 1 + 8 + 2, Ui.count(view));
	}

	@Test
	public void aGameOverKeepsOnlyAHigherScoreWhichSubmitScoreSends() {
		GameConfig.getInstance().set("high_score", 50);
		view.score = 120;
		PuzzleTest.fillAboveTheLine(view, 0);
		Ui.shootUp(view);
		assertEquals(GameView.LOST, view.state);
		assertTrue(Ui.played(view, R.raw.lose));
		assertEquals(120, GameConfig.getInstance().get("high_score", 0));
		Ui.touch(view, 100, 100);
		assertEquals(GameView.PLAYING, view.state);
		assertEquals(0, view.score);
		view.score = 60;
		PuzzleTest.fillAboveTheLine(view, 0);
		Ui.shootUp(view);
		// 60 is below 120, so the kept score is unchanged.
		assertEquals(120, GameConfig.getInstance().get("high_score", 0));
		Ui.click(menu, "Submit score");
		Ui.idle(100);
		assertEquals(120.0, ScoreloopManagerSingleton.get().getLastScore().getResult(), 0);
	}
}
