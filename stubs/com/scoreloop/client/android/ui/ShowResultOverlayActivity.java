// Stand-in for the score service SDK's result overlay: shows the kept score's result and level
// as text, and closes on a tap or Back.
package com.scoreloop.client.android.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.scoreloop.client.android.core.model.Score;

public class ShowResultOverlayActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Score score = ScoreloopManagerSingleton.get().getLastScore();
		TextView text = new TextView(this);
		text.setText(score == null ? "No score" : "Result: " + score.getResult() + "\nLevel: " + score.getLevel());
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setContentView(text);
	}
}
