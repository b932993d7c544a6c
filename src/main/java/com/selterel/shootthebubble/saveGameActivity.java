/*
 * Shows a level picker with sixteen numbered cells per page and lets the player page through
 * levels 1 to 64 and start any level up to UNLOCKEDLEVELS. onCreate binds the views and draws page
 * 1, levelPrev and levelFor move levelsPage by one and redraw the same cells, and gotolevel reads
 * the number stored in the tapped view's tag. Starting a level stores its zero-based index in the
 * "frozenbubble" preferences, finishes the running FrozenBubble instance, then starts a new
 * FrozenBubble and closes this picker.
 */
package com.selterel.shootthebubble;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Level picker showing 16 levels per page. level holds the number views and levelLocks the lock
 * overlays, paired by index.
 */
public class saveGameActivity extends Activity {

	private TextView  levelheader;
	private TextView[] level = new TextView[16];
	private TextView[] levelLocks = new TextView[16];
	/**
	 * Highest playable level number; cells with a larger number get the "LOCKED" text and are
	 * ignored by gotolevel, so with 50 on page 4 (49 to 64) only 49 and 50 open.
	 */
	public static int UNLOCKEDLEVELS = 50;
	/**
	 * One-based page index kept between 1 and 4 by levelPrev and levelFor; page p covers levels
	 * 16p-15 to 16p.
	 */
	protected int levelsPage = 1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.saveactivity_game);
		
		
		level[0] = (TextView) findViewById(R.id.level1);
		level[1] = (TextView) findViewById(R.id.level2);
		level[2] = (TextView) findViewById(R.id.level3);
		level[3] = (TextView) findViewById(R.id.level4);
		level[4] = (TextView) findViewById(R.id.level5);
		level[5] = (TextView) findViewById(R.id.level6);
		level[6] = (TextView) findViewById(R.id.level7);
		level[7] = (TextView) findViewById(R.id.level8);
		level[8] = (TextView) findViewById(R.id.level9);
		level[9] = (TextView) findViewById(R.id.level10);
		level[10] = (TextView) findViewById(R.id.level11);
		level[11] = (TextView) findViewById(R.id.level12);
		level[12] = (TextView) findViewById(R.id.level13);
		level[13] = (TextView) findViewById(R.id.level14);
		level[14] = (TextView) findViewById(R.id.level15);
		level[15] = (TextView) findViewById(R.id.level16);
	
		levelLocks[0] = (TextView) findViewById(R.id.levell1);
		levelLocks[1] = (TextView) findViewById(R.id.levell2);
		levelLocks[2] = (TextView) findViewById(R.id.levell3);
		levelLocks[3] = (TextView) findViewById(R.id.levell4);
		levelLocks[4] = (TextView) findViewById(R.id.levell5);
		levelLocks[5] = (TextView) findViewById(R.id.levell6);
		levelLocks[6] = (TextView) findViewById(R.id.levell7);
		levelLocks[7] = (TextView) findViewById(R.id.levell8);
		levelLocks[8] = (TextView) findViewById(R.id.levell9);
		levelLocks[9] = (TextView) findViewById(R.id.levell10);
		levelLocks[10] = (TextView) findViewById(R.id.levell11);
		levelLocks[11] = (TextView) findViewById(R.id.levell12);
		levelLocks[12] = (TextView) findViewById(R.id.levell13);
		levelLocks[13] = (TextView) findViewById(R.id.levell14);
		levelLocks[14] = (TextView) findViewById(R.id.levell15);
		levelLocks[15] = (TextView) findViewById(R.id.levell16);
		
		levelheader = (TextView) findViewById(R.id.levelheader);
		
		// For page 1 this reads "LEVEL 1-16"; page 3 gives 33-48.
		levelheader.setText(Html.fromHtml("PICK LEVEL <br/> LEVEL "+((levelsPage*16)-15)+"-"+levelsPage*16));
	
		// On the first display levelsPage is 1, which equals 16*1-15, so the cells are labelled 1
		// to 16.
		int temp = levelsPage;
	
		for( int i = 0; i<16; i++){
			level[i].setText(temp +"");
			level[i].setTag(temp +"");
			// The lock overlay carries the same tag as its number cell, so gotolevel gets the
			// right level whichever of the two views is tapped.
			levelLocks[i].setTag(temp +"");
		
			temp++;
			
		}
		temp = (levelsPage*16)-15;

		for( int i = 0; i<16; i++){
			// Unlocked cells get empty text so no overlay from an earlier page stays visible after
			// paging.
			if(temp <=UNLOCKEDLEVELS ){
				levelLocks[i].setText("");
			}
			else{
				levelLocks[i].setText("LOCKED");	
			}
			temp++;
			
		}
	}

	
	public void levelPrev(View v){
		// On page 1 nothing is changed or redrawn.
		if(levelsPage>1){
			levelsPage--;
 
		int temp = (levelsPage*16)-15;
		
	 
		levelheader.setText(Html.fromHtml("PICK LEVEL <br/> LEVEL "+((levelsPage*16)-15)+"-"+levelsPage*16));

		for( int i = 0; i<16; i++){
			level[i].setText(temp +"");
			level[i].setTag(temp +"");
			levelLocks[i].setTag(temp +"");
		
			temp++;
			
		}
		temp = (levelsPage*16)-15;

		for( int i = 0; i<16; i++){
			if(temp <=UNLOCKEDLEVELS ){
				levelLocks[i].setText("");
			}
			else{
				levelLocks[i].setText("LOCKED");	
			}
			temp++;
			
		}
		}
	}
	
	public void levelFor(View v){
		// Four pages of sixteen give at most level 64; on page 4 this call does nothing.
		if(levelsPage<4){
			levelsPage++;
		 
		int temp = (levelsPage*16)-15;
		
	
		levelheader.setText(Html.fromHtml("PICK LEVEL <br/> LEVEL "+((levelsPage*16)-15)+"-"+levelsPage*16));
		for( int i = 0; i<16; i++){
			level[i].setText(temp +"");
			level[i].setTag(temp +"");
			levelLocks[i].setTag(temp +"");
		
			temp++;
			
		}
		temp = (levelsPage*16)-15;

		for( int i = 0; i<16; i++){
			if(temp <=UNLOCKEDLEVELS ){
				levelLocks[i].setText("");
			}
			else{
				levelLocks[i].setText("LOCKED");	
			}
			temp++;
			
		}
		}
	}

	
	public void gotolevel(View v){
		// Looks the view up again by the tapped view's id and reads its tag, which holds the level
		// number as a string.
		TextView levelView = (TextView) findViewById(v.getId());
	 
		int level = Integer.parseInt(levelView.getTag().toString());
		
		// Taps on locked levels fall through with no effect.
		if(level <=UNLOCKEDLEVELS ){

		SharedPreferences sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		// Levels are stored zero-based, so tapping level 17 writes 16.
		editor.putInt("levelCustom", level-1);
		editor.commit();
		
		editor.putInt("level", level-1);
		editor.commit();
		// Finishes the already running game activity through its static reference before a new
		// FrozenBubble is started, which then reads these saved values.
		FrozenBubble.bubbles.finish();
	  	Intent i = new Intent(saveGameActivity.this, FrozenBubble.class);
		startActivity(i); 
		finish();

		}
	}
	
	
	
}
