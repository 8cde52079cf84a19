package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The pedometer has taken the alarm clocks: the screen shows them again with the matching cue.
 */
class ClockReceiver extends BroadcastReceiver {
	final ClockActivity activity;

	ClockReceiver(ClockActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.setData();
	}
}
