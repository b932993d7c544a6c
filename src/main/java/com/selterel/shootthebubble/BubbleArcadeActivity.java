/*
 * Hosts the arcade game: it starts the arcade view with a SoundManager it owns and releases in
 * onDestroy, and the view reports each lost game through gameOver.
 */
package com.selterel.shootthebubble;

import android.app.Activity;
import android.os.Bundle;

/**
 * Arcade mode: an endless game on the game view; its high score is kept in GameConfig.
 */
public class BubbleArcadeActivity extends Activity {
	private static int mode;

	private SoundManager soundManager;

	public static void setMode(int newMode) {
		mode = newMode;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainarc);
		// Must run before the view starts, since gameOver reads and writes the high score through
		// GameConfig.
		GameConfig.getInstance().init(this);
		soundManager = new SoundManager(this);
		((GameView) findViewById(R.id.gameArcade)).startArcade(soundManager);
	}

	/** A game ended: a score above the kept "high_score" replaces it. */
	void gameOver(int score) {
		if (score > GameConfig.getInstance().get("high_score", 0L)) {
			GameConfig.getInstance().set("high_score", score);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		soundManager.cleanUp();
	}
}
