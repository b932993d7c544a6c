/*
 * Loads nine game sounds into a SoundPool of up to four simultaneous streams. playSound plays them
 * by index 0 to 8, scaled to the current music volume, and only while FrozenBubble reports sound
 * on. cleanUp releases the pool.
 */
package com.selterel.shootthebubble;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

// ----------------------------------------------------------------------------
// SoundManager class
//
// Simple class to manage the game's sounds
public class SoundManager {
	private SoundPool soundPool;
	Context context;

	/**
	 * Pool ids by game index; playSound takes the index, not the pool id.
	 */
	private int soundIds[];

	public SoundManager(Context s) {
		context = s;
		// setup Sound pool
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

		// allocate space for 9 sounds
		soundIds = new int[9];

		// load sounds - returned int ID is used to control each sound
		soundIds[0] = soundPool.load(context, R.raw.applause, 1);
		soundIds[1] = soundPool.load(context, R.raw.lose, 1);
		soundIds[2] = soundPool.load(context, R.raw.launch, 1);
		soundIds[3] = soundPool.load(context, R.raw.destroy_group, 1);
		soundIds[4] = soundPool.load(context, R.raw.rebound, 1);
		soundIds[5] = soundPool.load(context, R.raw.stick, 1);
		soundIds[6] = soundPool.load(context, R.raw.hurry, 1);
		soundIds[7] = soundPool.load(context, R.raw.newroot_solo, 1);
		soundIds[8] = soundPool.load(context, R.raw.noh, 1);
	}

	/**
	 * Play an interface sound
	 * 
	 */
	public final void playSound(int soundId) {
		// The sound flag is read on every call, so a toggle takes effect on the next play.
		if (FrozenBubble.getSoundOn()) {
			AudioManager mgr = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Example: music volume 6 of 15 plays at 0.4 on both channels.
			float volume = streamVolumeCurrent / streamVolumeMax;
			// Priority 1, loop 0 plays once, and rate 1 is normal speed.
			soundPool.play(soundIds[soundId], volume, volume, 1, 0, 1f);
		}

	}

	/**
	 * Do not use the object after this: playSound would reach the nulled fields.
	 */
	public final void cleanUp() {
		soundIds = null;
		context = null;
		soundPool.release();
		soundPool = null;
	}
}
