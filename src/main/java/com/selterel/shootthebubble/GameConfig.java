/*
 * A singleton store for numeric settings, such as the arcade high score.
 */
package com.selterel.shootthebubble;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Game settings kept as text in SharedPreferences and parsed when read, so a value that is not a
 * number makes get throw NumberFormatException.
 */
public class GameConfig {
	private static final GameConfig instance = new GameConfig();
	private SharedPreferences sp;

	public static GameConfig getInstance() {
		return instance;
	}

	/**
	 * Must be called before get or set, which both go through sp; the arcade activity calls it in
	 * onCreate.
	 */
	public void init(Context context) {
		sp = context.getSharedPreferences("gameconfig", Context.MODE_PRIVATE);
	}

	public long get(String key, long defaultValue) {
		String value = sp.getString(key, null);
		// A key never set returns the default.
		return value == null ? defaultValue : Long.parseLong(value);
	}

	public void set(String key, long value) {
		// Stored as decimal text, so 120 is saved as "120" and get parses it back.
		sp.edit().putString(key, String.valueOf(value)).commit();
	}
}
