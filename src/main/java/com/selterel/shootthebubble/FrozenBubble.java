/*
 * Hosts the puzzle game. onCreate picks the level and starts the view with a SoundManager that
 * onDestroy releases. The view calls levelWon on each cleared board, and the options menu opens
 * the level picker or the saved-levels screen. The static sound flag and the bubbles reference are
 * shared with other screens.
 */
package com.selterel.shootthebubble;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

/**
 * The puzzle game. Plays the "levels" extra (one-based) when given, else the level saved in prefs
 * "frozenbubble": "levelCustom" (zero-based), else "level", else the first.
 */
public class FrozenBubble extends Activity {
	/** The FrozenBubble on screen; the level pickers finish it before they start a new one. */
	public static FrozenBubble bubbles;

	private static boolean soundOn = true;
	private static int mode;

	private static final int MENU_PICK_LEVEL = 1;
	private static final int MENU_SAVED_LEVELS = 2;

	private SoundManager soundManager;

	public static boolean getSoundOn() {
		return soundOn;
	}

	public static void setSoundOn(boolean on) {
		soundOn = on;
	}

	public static void setMode(int newMode) {
		mode = newMode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before the view starts, so a picker opened from this game's menu can finish it.
		bubbles = this;
		setContentView(R.layout.main);
		soundManager = new SoundManager(this);
		SharedPreferences sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
		// A missing extra reads as 0 and becomes -1, which falls back to prefs; for example,
		// levels 3 plays zero-based level 2.
		int level = getIntent().getIntExtra("levels", 0) - 1;
		if (level < 0) {
			level = sp.getInt("levelCustom", sp.getInt("level", 0));
		}
		((GameView) findViewById(R.id.game)).startPuzzle(level, soundManager);
	}

	/**
	 * Level won: the next one becomes the saved level, and "level" the highest one reached.
	 */
	void levelWon(int level) {
		SharedPreferences sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
		// For example, winning level 4 saves levelCustom 5 and raises level to 5 unless it is
		// already higher; commit writes before returning.
		sp.edit().putInt("levelCustom", level + 1)
				.putInt("level", Math.max(sp.getInt("level", 0), level + 1)).commit();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_PICK_LEVEL, 0, R.string.menu_pick_level);
		menu.add(0, MENU_SAVED_LEVELS, 0, R.string.menu_button_level);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_PICK_LEVEL:
			startActivity(new Intent(this, GameActivity.class));
			return true;
		case MENU_SAVED_LEVELS:
			startActivity(new Intent(this, saveGameActivity.class));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundManager.cleanUp();
	}
}
