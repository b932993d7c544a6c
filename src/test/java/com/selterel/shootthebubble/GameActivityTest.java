/*
 * Checks the level picker as reached from a running puzzle: which levels show open or locked after
 * winning the first, that tapping an open level's number or picture replaces the game with that
 * level, and how the pages move. Each test starts by winning level 1, so level 2 is open.
 */
package com.selterel.shootthebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
	private FrozenBubble game;
	private GameActivity picker;

	/** Wins level 1 from the menu's Puzzle, then opens the picker from the game's menu. */
	@Before
	public void winLevelOneAndPick() {
		GameView view = PuzzleTest.puzzleFromMenu();
		Ui.board(view, 0, new int[] { 0, 3, 0 }, new int[] { 0, 4, 0 });
		Ui.shootUp(view);
		game = FrozenBubble.bubbles;
		Ui.menu(game, "Pick level");
		picker = Ui.next(game, GameActivity.class);
	}

	private int picture(int cell) {
		// Maps cells 0 to 2 to the three picture views of the first three levels.
		ImageView image = picker.findViewById(new int[] { R.id.levell1, R.id.levell2, R.id.levell3 }[cell]);
		return shadowOf(image.getDrawable()).getCreatedFromResId();
	}

	private String header() {
		return ((TextView) picker.findViewById(R.id.levelheader)).getText().toString();
	}

	@Test
	public void tappingAnOpenLevelsNumberPlaysItInANewGame() {
		assertEquals("PICK LEVEL LEVEL 1-16", header());
		// Levels 1 and 2, open after the win, show the transparent picture; level 3 shows the
		// locked one.
		assertEquals(R.drawable.transp, picture(0));
		assertEquals(R.drawable.transp, picture(1));
		assertEquals(R.drawable.locked, picture(2));
		picker.findViewById(R.id.level3).performClick();
		// A locked level starts nothing and leaves the game running.
		assertNull(shadowOf(picker).getNextStartedActivity());
		assertFalse(game.isFinishing());
		picker.findViewById(R.id.level2).performClick();
		assertTrue(game.isFinishing());
		assertTrue(picker.isFinishing());
		GameView view = Ui.next(picker, FrozenBubble.class).findViewById(R.id.game);
		// The picker's numbers are one-based, so level 2 becomes zero-based level 1 in the view.
		assertEquals(1, view.level);
	}

	@Test
	public void tappingAnOpenLevelsPicturePlaysIt() {
		picker.findViewById(R.id.levell3).performClick();
		assertNull(shadowOf(picker).getNextStartedActivity());
		picker.findViewById(R.id.levell1).performClick();
		assertTrue(game.isFinishing());
		assertEquals(0, ((GameView) Ui.next(picker, FrozenBubble.class).findViewById(R.id.game)).level);
	}

	@Test
	public void pagesRunFromOneToSeven() {
		Ui.click(picker, "Previous");
		assertEquals("PICK LEVEL LEVEL 1-16", header());
		Ui.click(picker, "Next");
		assertEquals("PICK LEVEL LEVEL 17-32", header());
		assertEquals("17", ((TextView) picker.findViewById(R.id.level1)).getText().toString());
		assertEquals(R.drawable.locked, picture(0));
		for (int i = 0; i < 6; i++) {
			// From page 2, six more taps would reach page 8; the header staying at 97-112 shows
			// Next stops at page 7.
			Ui.click(picker, "Next");
		}
		assertEquals("PICK LEVEL LEVEL 97-112", header());
		Ui.click(picker, "Previous");
		assertEquals("PICK LEVEL LEVEL 81-96", header());
	}
}
