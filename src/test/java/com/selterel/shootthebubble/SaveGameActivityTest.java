/*
 * Robolectric tests of the level picker, reached from the game's options menu. Each test starts a
 * puzzle with PuzzleTest.puzzleFromMenu, picks "Levels 1-50" to open the picker, and pages through
 * it with the Next and Previous words. The first test checks that tapping a level saves its
 * zero-based index under both "level" and "levelCustom" and reopens the game at that level. The
 * second test checks where paging stops and that a locked cell saves nothing.
 */
package com.selterel.shootthebubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SaveGameActivityTest {
	/**
	 * The cast assumes that every id passed here belongs to a TextView.
	 */
	private static String text(saveGameActivity picker, int id) {
		return ((TextView) picker.findViewById(id)).getText().toString();
	}

	@Test
	public void levelsToFiftyAreOpenAndTappingOneMovesTheSavedLevelThere() {
		PuzzleTest.puzzleFromMenu();
		FrozenBubble game = FrozenBubble.bubbles;
		Ui.menu(game, "Levels 1-50");
		saveGameActivity picker = Ui.next(game, saveGameActivity.class);
		assertEquals("PICK LEVEL \nLEVEL 1-16", text(picker, R.id.levelheader));
		Ui.click(picker, "Next");
		// The first page holds levels 1-16, so the second page starts at 17 and its fourth cell
		// reads 17 + 3 = 20.
		assertEquals("20", text(picker, R.id.level4));
		picker.findViewById(R.id.level4).performClick();
		SharedPreferences sp = picker.getSharedPreferences("frozenbubble", Context.MODE_PRIVATE);
		// The label reads 20 but the stored value is 19, so the saved index is one less than the
		// number shown.
		assertEquals(19, sp.getInt("level", 0));
		assertEquals(19, sp.getInt("levelCustom", 0));
		// The picker closes the game that opened it, and a new FrozenBubble is started from the
		// picker's intent.
		assertTrue(game.isFinishing());
		assertEquals(19, ((GameView) Ui.next(picker, FrozenBubble.class).findViewById(R.id.game)).level);
	}

	@Test
	public void pagesRunFromOneToFourAndLevelsAboveFiftyAreLocked() {
		PuzzleTest.puzzleFromMenu();
		Ui.menu(FrozenBubble.bubbles, "Levels 1-50");
		saveGameActivity picker = Ui.next(FrozenBubble.bubbles, saveGameActivity.class);
		// On the first page, Previous leaves the picker where it is, so cell one still reads 1.
		Ui.click(picker, "Previous");
		assertEquals("1", text(picker, R.id.level1));
		for (int i = 0; i < 4; i++) {
			Ui.click(picker, "Next");
		}
		// The pages start at 1, 17, 33 and 49, so three Nexts already reach 49. The fourth Next
		// shows that paging stops on that page.
		assertEquals("49", text(picker, R.id.level1));
		assertEquals("", text(picker, R.id.levell2));
		assertEquals("LOCKED", text(picker, R.id.levell3));
		picker.findViewById(R.id.levell3).performClick();
		// getInt defaults to 0 here, so this passes both when "level" was never written and when
		// it holds 0.
		assertEquals(0, picker.getSharedPreferences("frozenbubble", Context.MODE_PRIVATE).getInt("level", 0));
	}
}
