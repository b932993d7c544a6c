// Stand-in for the score service SDK: told when a submitted score has been answered.
package com.scoreloop.client.android.ui;

public interface OnScoreSubmitObserver {
	void onScoreSubmit(int status, Exception error);
}
