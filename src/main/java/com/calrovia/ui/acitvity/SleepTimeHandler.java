/*
 * Handler that switches both the sleep start and end time pickers to 24-hour display on any
 * message; the message contents are ignored.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

class SleepTimeHandler extends Handler {

	final SetSleepTimeActivity activity;

	SleepTimeHandler(SetSleepTimeActivity setSleepTimeActivity) {
		activity = setSleepTimeActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// 睡眠开始时间设置（24小时制）
		activity.mySleepStartClock.setIs24HourView(true);
		// 睡眠结束时间设置（24小时制）
		activity.mySleepEndClock.setIs24HourView(true);
	}

}
