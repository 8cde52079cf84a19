/*
 * Runs after logout: it broadcasts the UiUtils logout action to registered receivers and then
 * finishes the chart activity.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.dp.util.Task;
import com.calrovia.ui.UiUtils;

class LogoutFinishCallback implements Task {
	final LandChartActivity activity;

	LogoutFinishCallback(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	@Override
	public void execute() {
		Intent intent = new Intent(UiUtils.logoutAccountAction);
		activity.sendBroadcast(intent);
		activity.finish();
	}
}
