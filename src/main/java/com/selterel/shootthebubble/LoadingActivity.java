package com.selterel.shootthebubble;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

public class LoadingActivity extends Activity {
	protected boolean _active = true;
	protected int _splashTime = 3000; // time to display the splash screen in ms

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_loading);
		// thread for displaying the SplashScreen
		Thread splashThread = new Thread() {
			public void run() {
				try {
					int waited = 0;
					// Polls every 100 ms for up to 3000 ms; a touch clears _active and ends the
					// wait early.
					while (_active && (waited < _splashTime)) {
						sleep(100);
						if (_active) {
							waited += 100;
						}
					}
				} catch (InterruptedException e) {
					// do nothing
				} finally {
					// Runs even when interrupted; LevelActivity starts unless Back has finished the splash.
					if (!isFinishing()) {
						finish();
						Intent myIntent = new Intent(LoadingActivity.this, LevelActivity.class);
						startActivity(myIntent);
					}
				}
			}
		};
		splashThread.start();
	}

	/**
	 * Skips the splash screen on touch
	 */
	public boolean onTouchEvent(MotionEvent evt) {
		if (evt.getAction() == MotionEvent.ACTION_DOWN) {
			_active = false;
		}
		return true;
	}

}
