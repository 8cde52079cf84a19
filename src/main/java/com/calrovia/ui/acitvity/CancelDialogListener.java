/*
 * Dismisses the activity's custom dialog, whichever button was clicked, and touches no other
 * state.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final LandChartActivity activity;

	CancelDialogListener(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	public void onClick(DialogInterface dialog, int which) {
		activity.custom.dismiss();
	}
}
