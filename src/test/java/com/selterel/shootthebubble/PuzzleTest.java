/*
 * Checks the puzzle game from the menu's Puzzle button through to shots: which level opens, how
 * levels are built, wall bounces, popping and falling, winning and losing, and the sound toggle.
 * Level choice reads the frozenbubble prefs that FrozenBubble writes, so tests set them directly.
 */
package com.selterel.shootthebubble;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PuzzleTest {
	@Before
	public void soundOn() {
		FrozenBubble.setSoundOn(true);
	}

	/** Opens the menu, taps a menu word first when given, then Puzzle; returns the game view. */
	static GameView puzzleFromMenu(String... menuWords) {
		// A fresh menu on each call, so a test can open the puzzle several times with different
		// prefs.
		LevelActivity menu = Robolectric.setupActivity(LevelActivity.class);
		for (String word : menuWords) {
			Ui.click(menu, word);
		}
		Ui.click(menu, "Puzzle");
		return Ui.next(menu, FrozenBubble.class).findViewById(R.id.game);
	}

	private static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("frozenbubble", Context.MODE_PRIVATE);
	}

	@Test
	public void puzzleOnAFreshInstallPlaysLevelOneAndAShotLands() {
		GameView view = puzzleFromMenu();
		assertEquals(0, view.level);
		int before = Ui.count(view);
		Ui.shootUp(view);
		assertFalse(view.flying);
		// The count changes either way: a stuck shot adds one, and a pop removes at least three.
		assertNotEquals(before, Ui.count(view));
		assertTrue(Ui.played(view, R.raw.launch));
	}

	@Test
	public void noSoundPlaysWithTheMenusSoundToggleChecked() {
		// Checking the menu's sound toggle turns sound off before the game starts.
		GameView view = puzzleFromMenu("Sound on");
		Ui.shootUp(view);
		assertFalse(Ui.played(view, R.raw.launch));
		assertFalse(Ui.played(view, R.raw.stick) || Ui.played(view, R.raw.destroy_group));
	}

	@Test
	public void theLevelComesFromTheExtraElseLevelCustomElseLevel() {
		prefs().edit().putInt("level", 5).commit();
		assertEquals(5, puzzleFromMenu().level);
		prefs().edit().putInt("levelCustom", 7).commit();
		assertEquals(7, puzzleFromMenu().level);
		// The one-based extra 3 overrides both prefs and plays zero-based level 2.
		FrozenBubble game = Ui.start(FrozenBubble.class, new Intent().putExtra("levels", 3));
		assertEquals(2, ((GameView) game.findViewById(R.id.game)).level);
	}

	@Test
	public void levelsAreTheSameEachTimeAndGrowWithTheirNumber() {
		GameView first = puzzleFromMenu();
		GameView again = puzzleFromMenu();
		// Each level's board comes from Random seeded with the level number, so two openings
		// match.
		assertArrayEquals(first.grid, again.grid);
		prefs().edit().putInt("level", 100).commit();
		GameView late = puzzleFromMenu();
		assertTrue(Ui.count(late) > Ui.count(first));
		// Level 100 has 9 rows and up to 8 colours; level 0 has only 3 rows and colours 0 to 2.
		assertTrue(late.grid[8][0] >= 0 && first.grid[3][0] < 0);
		assertTrue(java.util.Arrays.stream(late.grid).flatMapToInt(java.util.Arrays::stream).max().getAsInt() > 2);
	}

	@Test
	public void aShotBouncesOffTheWallsAndSticksAtTheTop() {
		GameView view = puzzleFromMenu();
		Ui.board(view, 4, new int[] { 0, 7, 1 });
		// Aimed low to the left, the shot hits the left wall before climbing to the top row.
		Ui.shoot(view, 0, 300);
		assertTrue(Ui.played(view, R.raw.rebound));
		assertTrue(Ui.played(view, R.raw.stick));
		assertEquals(4, view.grid[0][1]);
		// The colour-1 bubble given and the colour-4 shot.
		assertEquals(2, Ui.count(view));
	}

	@Test
	public void threeOfAColourPopAndWhatHangsFromThemFalls() {
		GameView view = puzzleFromMenu();
		Ui.board(view, 0, new int[] { 0, 3, 0 }, new int[] { 0, 4, 0 }, new int[] { 1, 4, 1 }, new int[] { 2, 5, 1 },
				new int[] { 0, 7, 2 });
		Ui.shootUp(view);
		assertTrue(Ui.played(view, R.raw.destroy_group));
		assertFalse(Ui.played(view, R.raw.stick));
		// Three colour-0 bubbles pop and the two colour-1 ones fall, leaving the colour-2 bubble
		// at row 0, column 7.
		assertEquals(1, Ui.count(view));
		assertEquals(2, view.grid[0][7]);
		assertEquals("the next colour is one left on the board", 2, view.current);
	}

	@Test
	public void clearingTheBoardWinsAndATapPlaysTheNextLevel() {
		GameView view = puzzleFromMenu();
		Ui.board(view, 0, new int[] { 0, 3, 0 }, new int[] { 0, 4, 0 });
		// The shot makes three colour-0 bubbles with the two given, and popping them empties the
		// board.
		Ui.shootUp(view);
		assertEquals(GameView.WON, view.state);
		assertTrue(Ui.played(view, R.raw.applause));
		// levelWon stores the next zero-based level in both keys.
		assertEquals(1, prefs().getInt("levelCustom", 0));
		assertEquals(1, prefs().getInt("level", 0));
		Ui.touch(view, 100, 100);
		assertEquals(GameView.PLAYING, view.state);
		assertEquals(1, view.level);
	}

	@Test
	public void aBubbleAcrossTheLineLosesAndATapReplaysTheLevel() {
		GameView view = puzzleFromMenu();
		// Rows are copied one by one because clone shares the row arrays, which the game changes
		// in place.
		int[][] before = view.grid.clone();
		for (int r = 0; r < before.length; r++) {
			before[r] = before[r].clone();
		}
		fillAboveTheLine(view, 0);
		// With rows 0 to 10 full, the shot can only land in row 11, the losing row.
		Ui.shootUp(view);
		assertEquals(GameView.LOST, view.state);
		assertTrue(Ui.played(view, R.raw.lose));
		Ui.touch(view, 100, 100);
		assertEquals(GameView.PLAYING, view.state);
		assertEquals(0, view.level);
		// The replayed level is rebuilt from the same seed, so it equals the board before the
		// loss.
		assertArrayEquals(before, view.grid);
	}

	/** Fills every row above the line with colour 1 and loads a bubble of the given colour. */
	static void fillAboveTheLine(GameView view, int current) {
		Ui.board(view, current);
		for (int r = 0; r < GameView.LOSE_ROW; r++) {
			// Uses width so shifted rows get seven bubbles and their eighth column stays empty.
			for (int c = 0; c < view.width(r); c++) {
				view.grid[r][c] = 1;
			}
		}
	}
}
