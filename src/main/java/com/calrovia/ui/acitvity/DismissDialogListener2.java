package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final LandChartActivity activity;

	DismissDialogListener2(LandChartActivity landChartActivity) {
		this.activity = landChartActivity;
	}

	/**
	 * This closes the custom dialog and changes no other state.
	 */
	public void onClick(DialogInterface dialog, int which) {
		activity.custom.dismiss();
	}
}
