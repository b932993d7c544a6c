// Stand-in for the Airpush ad SDK: shows no ads, only logs which ad it would show.
package com.TZhjDDWr.ShwIaLpO95958;

import android.content.Context;
import android.util.Log;

public class Airpush {
	private static final String TAG = "Airpush";

	public Airpush(Context context) {
	}

	public void startPushNotification(boolean test) {
		Log.i(TAG, "push notification ad" + (test ? " (test)" : ""));
	}

	public void startIconAd() {
		Log.i(TAG, "icon ad");
	}

	public void startSmartWallAd() {
		Log.i(TAG, "smart-wall ad");
	}
}
