// Stand-in for the score service SDK's manager: sends nothing anywhere. It keeps the last
// submitted score and answers the observer set at that time, on the main thread, with STATUS_SUCCESS.
package com.scoreloop.client.android.ui;

import android.os.Handler;
import android.os.Looper;

import com.scoreloop.client.android.core.model.Score;

public class ScoreloopManagerSingleton {
	public static final int STATUS_SUCCESS = 1;

	private static final ScoreloopManagerSingleton instance = new ScoreloopManagerSingleton();
	private OnScoreSubmitObserver observer;
	private Score lastScore;

	public static ScoreloopManagerSingleton get() {
		return instance;
	}

	public void setOnScoreSubmitObserver(OnScoreSubmitObserver observer) {
		this.observer = observer;
	}

	public void onGamePlayEnded(Score score, Boolean challenge) {
		lastScore = score;
		final OnScoreSubmitObserver answered = observer;
		if (answered != null) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				public void run() {
					answered.onScoreSubmit(STATUS_SUCCESS, null);
				}
			});
		}
	}

	public Score getLastScore() {
		return lastScore;
	}
}
