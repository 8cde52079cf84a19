/*
 * Closes the activity's custom dialog on any button click, leaving all other state alone.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class LandChartDismissListener implements DialogInterface.OnClickListener {
	final LandChartActivity activity;

	LandChartDismissListener(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.custom.dismiss();
	}
}
