/*
 * When the user confirms, the logout callback is run through basisLocalData.runTask, and then the
 * custom dialog is dismissed.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
	final LandChartActivity activity;

	LogoutConfirmListener(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.basisLocalData.runTask(activity.logOutCallBack);
		activity.custom.dismiss();
	}
}
