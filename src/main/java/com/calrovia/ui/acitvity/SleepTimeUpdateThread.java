/*
 * Background thread that waits one millisecond, then sends an empty Message to the activity's
 * handler; if the sleep is interrupted, no message is sent.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

public class SleepTimeUpdateThread extends Thread {
	final SetSleepTimeActivity activity;

	public SleepTimeUpdateThread(SetSleepTimeActivity setSleepTimeActivity) {
		activity = setSleepTimeActivity;
	}

	public void run() {
		try {
			Thread.sleep(1);
			Message msg = new Message();
			activity.handler.sendMessage(msg);
		} catch (Exception e) {

		}
	}
}
