/*
 * Holds one static session status for the whole process, starting at NONE, which
 * setGamePlaySessionStatus replaces.
 */
package com.selterel.shootthebubble;

import android.app.Application;

/**
 * The application; keeps the score service's game-play session status.
 */
public class FrozenBubbleGo extends Application {

	public enum GamePlaySessionStatus {
		NONE
	}

	private static GamePlaySessionStatus gamePlaySessionStatus = GamePlaySessionStatus.NONE;

	public static void setGamePlaySessionStatus(GamePlaySessionStatus status) {
		gamePlaySessionStatus = status;
	}
}
