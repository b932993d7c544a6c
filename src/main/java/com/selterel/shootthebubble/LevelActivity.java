/*
 * Runs the main menu. Its buttons start the arcade or puzzle game in mode 0, open store pages,
 * toggle sound and submit the high score. submitscore shows a non-cancelable progress dialog and
 * passes a Score to the Scoreloop UI. The observer registered in onResume receives onScoreSubmit,
 * which closes the dialog and opens the result overlay. When that overlay returns,
 * onActivityResult opens the post-score overlay unless the saved status is 4. The observer is
 * cleared in onPause.
 */
package com.selterel.shootthebubble;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ToggleButton;

import com.TZhjDDWr.ShwIaLpO95958.Airpush;
import com.scoreloop.client.android.core.model.Score;
import com.scoreloop.client.android.ui.OnScoreSubmitObserver;
import com.scoreloop.client.android.ui.PostScoreOverlayActivity;
import com.scoreloop.client.android.ui.ScoreloopManagerSingleton;
import com.scoreloop.client.android.ui.ShowResultOverlayActivity;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class LevelActivity extends Activity implements OnScoreSubmitObserver {
	
	int level;
	private SharedPreferences sp;
	Airpush airpush;
	
	
	@Override
	public void onCreate(Bundle instanceState) {
		super.onCreate(instanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_level);
		sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
		
		// Must run before submitscore, which reads "high_score" from this same instance.
		GameConfig.getInstance().init(LevelActivity.this);

		// Airpush Ads
		airpush = new Airpush(this);
		airpush.startPushNotification(false);
		airpush.startIconAd();
		
	}
	
	/**
	 * Callback method which is invoked when user submit score form
	 */
	public void onScoreSubmit(final int status, final Exception error) {

		// Set game session status at the Application
		FrozenBubbleGo.setGamePlaySessionStatus(FrozenBubbleGo.GamePlaySessionStatus.NONE);

		// Dismiss progress dialog
		dismissDialog(DIALOG_PROGRESS);

		// Update Submit status
		_submitStatus = status;

		// Opens next activity for announcing result
		startActivityForResult(new Intent(this, ShowResultOverlayActivity.class), SHOW_RESULT);
	}
	
	/**
	 * Non-cancelable, so it stays up until onScoreSubmit dismisses it.
	 */
	private Dialog createProgressDialog(){
		ProgressDialog dialog = new ProgressDialog(this);
		dialog.setCancelable(false);
		dialog.setMessage("Please Wait...");
		return dialog;
	}
	
	/**
	 * Only SHOW_RESULT is handled; results from the post-score overlay fall to default and are
	 * ignored.
	 */
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {
		case SHOW_RESULT:
			if (_submitStatus == 4) {
				return;
			}
			startActivityForResult(new Intent(this, PostScoreOverlayActivity.class), POST_SCORE);
			break;
		default:
			break;
		}
	}
	
	/**
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	protected Dialog onCreateDialog(final int which){
		// Unknown dialog ids return null.
		Dialog result = null;
		switch(which){
		case DIALOG_PROGRESS:
			result = createProgressDialog();
			break;
		}
		return result;
	}
	
	/**
	 * Pairs with onResume, so submission callbacks reach this activity only while it is resumed.
	 */
	protected void onPause(){
		super.onPause();
		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(null);		
	}
	
	protected void onResume(){
		super.onResume();
		ToggleButton b = (ToggleButton) findViewById(R.id.toggleButton);
		// With a non-null intent, checked is the inverse of the sound flag; otherwise it is always
		// checked.
		boolean isOn=FrozenBubble.getSoundOn();
		Intent i = getIntent();
		if (i !=null && isOn) {
			b.setChecked(false);
		} else {
			b.setChecked(true);
		}

		ScoreloopManagerSingleton.get().setOnScoreSubmitObserver(this);
		
	}

    public static LevelActivity getSharedInstance() 
    {
       return null;
    }
	
	/************************************
	* Call Back variables definition
	***********************************/
	// Request code for the result overlay
	private static final int SHOW_RESULT = 0;
	
	// Request code for the post score overlay
	private static final int POST_SCORE = 1;
	
	// ID of the progress dialog which will shows while score submission
	private static final int DIALOG_PROGRESS = 12;

	
	// Submit Status
	private int _submitStatus;
	
	/**
	 * Register actions
	 * @param v
	 */
	public void arcade(View v){
		BubbleArcadeActivity.setMode(0);
		Intent i = new Intent(this, BubbleArcadeActivity.class);
		startActivity(i);
	}
	
	public void puzle(View v){
		FrozenBubble.setMode(0);
		Intent i = new Intent(this, FrozenBubble.class);
		startActivity(i);
	}
	
	public void rate(View v){
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.selterel.shootthebubble"));
		startActivity(i);
	}
	
	@SuppressWarnings("deprecation")
	public void moreapps(View v){
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Soft+Studio"));
		startActivity(i);
	}
	
	public void submitscore(View v){
		showDialog(DIALOG_PROGRESS);
		// The saved "level" value, 0 if none, is attached to the score.
		level = sp.getInt("level", 0);
		Double scoreResult;
		try
          {
            // The stored long high score becomes the score value; a NumberFormatException leaves
            // 0.0 and prints the error.
            scoreResult = (double) GameConfig.getInstance().get("high_score", 0L);
          }
          catch(NumberFormatException e){ 
          scoreResult = 0.0;
          System.out.println("Failed");
          System.out.println(e);
          }
		
		final Map<String, Object> map = new HashMap<String, Object>();
		map.put("Result", "Level");
		final Score  myComplexScore = new Score(scoreResult, map);
		myComplexScore.setResult(scoreResult);
		myComplexScore.setLevel(level);
		
		// Completion comes back through onScoreSubmit, which closes the progress dialog opened
		// above.
		ScoreloopManagerSingleton.get().onGamePlayEnded(myComplexScore, false);
		
		
	}
	
	public void soundtogle(View v){
		
		// A checked toggle means muted, matching how onResume sets it.
		boolean checked = ((ToggleButton) v).isChecked();
		if (checked) {
			FrozenBubble.setSoundOn(false);
		} else {
			FrozenBubble.setSoundOn(true);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back event (repeat count 0) shows the wall ad; the key then goes on to
        // the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                	
                	airpush.startSmartWallAd();
                }
        }
        return super.onKeyDown(keyCode, event);
	}
	 
}
