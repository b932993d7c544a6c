package com.selterel.shootthebubble;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

// ----------------------------------------------------------------------------
// SoundManager class
//
// Simple class to manage the game's sounds
public class SoundManager {
	private SoundPool Sound;
	Context context;

	private int sm[];

	public SoundManager(Context s) {
		context = s;
		// setup Sound pool
		Sound = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);

		// allocate space for 9 sounds
		sm = new int[9];

		// load sounds - returned int ID is used to control each sound
		sm[0] = Sound.load(context, R.raw.applause, 1);
		sm[1] = Sound.load(context, R.raw.lose, 1);
		sm[2] = Sound.load(context, R.raw.launch, 1);
		sm[3] = Sound.load(context, R.raw.destroy_group, 1);
		sm[4] = Sound.load(context, R.raw.rebound, 1);
		sm[5] = Sound.load(context, R.raw.stick, 1);
		sm[6] = Sound.load(context, R.raw.hurry, 1);
		sm[7] = Sound.load(context, R.raw.newroot_solo, 1);
		sm[8] = Sound.load(context, R.raw.noh, 1);
	}

	/**
	 * Play an interface sound
	 * 
	 */
	public final void playSound(int SoundID) {
		boolean tron = FrozenBubble.getSoundOn();
		if (tron) {
			AudioManager mgr = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);
			float streamVolumeCurrent = mgr
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			float streamVolumeMax = mgr
					.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			// Playback follows the music stream level, e.g. 6 of 15 gives 0.4.
			float volume = streamVolumeCurrent / streamVolumeMax;
			Sound.play(sm[SoundID], volume, volume, 1, 0, 1f);
		}

	}

	/**
	 * After this, playSound with sound on dereferences null, so call it only when no more sounds
	 * are needed.
	 */
	public final void cleanUp() {
		sm = null;
		context = null;
		Sound.release();
		Sound = null;
	}
}
