package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes its screen when the action it was registered for arrives (FINISH_ACTIVITY, or a new
 * account that has taken the user to the main screen).
 */
class BaseReceiver extends BroadcastReceiver {
	final Activity activity;

	BaseReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
