/*
 * Shows a level picker with 16 slots per page, each a numbered text view paired with a lock image.
 * On creation it reads the saved "level" preference to decide which levels are open and fills the
 * slots for page 1. levelPrev and levelFor move between pages 1 and 7 by renumbering the same
 * views. Every slot view stores its level number as a string tag, which gotolevel and gotolevelimg
 * parse. Picking an open level saves it as "levelCustom", finishes the running FrozenBubble
 * instance and this picker, and starts FrozenBubble with the level in the "levels" extra.
 */
package com.selterel.shootthebubble;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

public class GameActivity extends Activity {	
    /**
     * Slot i on page p shows level 16p-15+i; lock images in levelLocks use the same index and
     * carry the same tag.
     */
    private TextView level[] = new TextView[16];
    private ImageView levelLocks[] = new ImageView[16];
    private TextView levelheader;
    /**
     * Highest level number that can be picked, 1-based; slots above it show the lock image and
     * ignore taps.
     */
    public int unlockedLevels;
    
    /**
     * Kept between 1 and 7; page p covers levels 16p-15 to 16p, so page 7 ends at 112.
     */
    protected int levelsPage=1;
    
	public void onCreate(Bundle instanceState) {
		super.onCreate(instanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_game);
		
		// Saved level information
		SharedPreferences sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
	    // The stored value is zero-based, so with nothing saved only level 1 is open, and a saved
	    // 19 opens levels 1 to 20.
	    unlockedLevels = sp.getInt("level",0)+1;
		
		// Levels buttons
		level[0] = (TextView)findViewById(R.id.level1);
		level[1] = (TextView)findViewById(R.id.level2);
		level[2] = (TextView)findViewById(R.id.level3);
		level[3] = (TextView)findViewById(R.id.level4);
		level[4] = (TextView)findViewById(R.id.level5);
		level[5] = (TextView)findViewById(R.id.level6);
		level[6] = (TextView)findViewById(R.id.level7);
		level[7] = (TextView)findViewById(R.id.level8);
		level[8] = (TextView)findViewById(R.id.level9);
		level[9] = (TextView)findViewById(R.id.level10);
		level[10] = (TextView)findViewById(R.id.level11);
		level[11] = (TextView)findViewById(R.id.level12);
		level[12] = (TextView)findViewById(R.id.level13);
		level[13] = (TextView)findViewById(R.id.level14);
		level[14] = (TextView)findViewById(R.id.level15);
		level[15] = (TextView)findViewById(R.id.level16);
		
		// Levels images
		levelLocks[0] = (ImageView)findViewById(R.id.levell1);
		levelLocks[1] = (ImageView)findViewById(R.id.levell2);
		levelLocks[2] = (ImageView)findViewById(R.id.levell3);
		levelLocks[3] = (ImageView)findViewById(R.id.levell4);
		levelLocks[4] = (ImageView)findViewById(R.id.levell5);
		levelLocks[5] = (ImageView)findViewById(R.id.levell6);
		levelLocks[6] = (ImageView)findViewById(R.id.levell7);
		levelLocks[7] = (ImageView)findViewById(R.id.levell8);
		levelLocks[8] = (ImageView)findViewById(R.id.levell9);
		levelLocks[9] = (ImageView)findViewById(R.id.levell10);
		levelLocks[10] = (ImageView)findViewById(R.id.levell11);
		levelLocks[11] = (ImageView)findViewById(R.id.levell12);
		levelLocks[12] = (ImageView)findViewById(R.id.levell13);
		levelLocks[13] = (ImageView)findViewById(R.id.levell14);
		levelLocks[14] = (ImageView)findViewById(R.id.levell15);
		levelLocks[15] = (ImageView)findViewById(R.id.levell16);
		
		// Level header
		levelheader = (TextView)findViewById(R.id.levelheader);
    	levelheader.setText("PICK LEVEL LEVEL "+((levelsPage*16)-15) + "-" + levelsPage*16);
    	
    	
    	
		// Numbering starts from levelsPage, which is still 1 here, so labels and tags run 1 to 16
		// and match the header.
		int temp = levelsPage;
		for (int i = 0; i < 16; i++) {
			level[i].setText(""+temp);
			level[i].setTag(""+temp);
			levelLocks[i].setTag(""+temp);
			temp++;
		}
    	// Correct icons
		temp = (levelsPage*16)-15;
		for (int i = 0; i < 16; i++) {
			if (temp <= unlockedLevels) {
				levelLocks[i].setImageResource(R.drawable.transp);
			} else {
				levelLocks[i].setImageResource(R.drawable.locked);
			}
			temp++;
		}
		
		
	}
	/**
	 * Steps back one page by rewriting the same 32 views; on page 1 it does nothing.
	 */
	public void levelPrev(View v) {
    	if (levelsPage>1) {
    		levelsPage--;
    		
    		// Updates current numbering
    		int temp = (levelsPage*16)-15;
    		// Set level header
        	levelheader.setText("PICK LEVEL LEVEL "+((levelsPage*16)-15) + "-" + levelsPage*16);
    		// Tags must change along with the text, or a tap would open a level from the previous
    		// page.
    		for (int i = 0; i < 16; i++) {
    			level[i].setText(""+temp);
    			level[i].setTag(""+temp);
    			levelLocks[i].setTag(""+temp);
    			temp++;
    		}
    		// Correct icons
    		temp = (levelsPage*16)-15;
    		for (int i = 0; i < 16; i++) {
    			if (temp <= unlockedLevels) {
    				levelLocks[i].setImageResource(R.drawable.transp);
    			} else {
    				levelLocks[i].setImageResource(R.drawable.locked);
    			}
    			temp++;
    		}
    	}
    }
    
    /**
     * Steps forward one page, up to page 7; from page 1 the slots become 17 to 32.
     */
    public void levelFor(View v) {
    	if (levelsPage<7) {
    		levelsPage++;
    		
    		// Updates current numbering
    		int temp = (levelsPage*16)-15;
    		// Set header
        	levelheader.setText("PICK LEVEL LEVEL "+((levelsPage*16)-15) + "-" + levelsPage*16);
    		for (int i = 0; i < 16; i++) {
    			level[i].setText(""+temp);
    			level[i].setTag(""+temp);
    			levelLocks[i].setTag(""+temp);
    			temp++;
    		} 
    		// Correct icons
    		temp = (levelsPage*16)-15;
    		for (int i = 0; i < 16; i++) {
    			if (temp <= unlockedLevels) {
    				levelLocks[i].setImageResource(R.drawable.transp);
    			} else {
    				levelLocks[i].setImageResource(R.drawable.locked);
    			}
    			temp++;
    		}
    	}
    }
	
	/**
	 * findViewById(v.getId()) fetches the view with the tapped id. Its tag must hold a decimal
	 * level number, or parseInt throws NumberFormatException. Levels above unlockedLevels are
	 * ignored.
	 */
	public void gotolevel(View v) {
	        TextView levelView = (TextView)findViewById(v.getId());
			int level = Integer.parseInt(levelView.getTag().toString());
			if (level<=unlockedLevels){
				//sets next level
				SharedPreferences sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
				SharedPreferences.Editor editor = sp.edit();
		    	// Stored zero-based, so level 5 saves 4; commit() writes synchronously, before
		    	// FrozenBubble is started.
		    	editor.putInt("levelCustom", level-1);
		    	// Commit the edits!
		    	editor.commit();
				
				FrozenBubble.bubbles.finish();
				Intent i = new Intent(this, FrozenBubble.class);
				i.putExtra("levels", level);
				startActivity(i);
				// Finishing removes the picker from the back stack, so Back from the game does not
				// return here.
				finish();
			}
	}
	
	/**
	 * Same flow as gotolevel for taps on a lock image, whose tag holds the same level as its text
	 * slot.
	 */
	public void gotolevelimg(View v) {
        ImageView levelView = (ImageView)findViewById(v.getId());
		int level = Integer.parseInt(levelView.getTag().toString());
		if (level<=unlockedLevels){
			//sets next level
			SharedPreferences sp = getSharedPreferences("frozenbubble", MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
	    	editor.putInt("levelCustom", level-1);
	    	// Commit the edits!
	    	editor.commit();
	    	
			FrozenBubble.bubbles.finish();
			Intent i = new Intent(this, FrozenBubble.class);
			i.putExtra("levels", level);
			startActivity(i);
			finish();
		}
}
}
