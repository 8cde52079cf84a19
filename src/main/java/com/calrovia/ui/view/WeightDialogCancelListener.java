/*
 * Dialog button handler that dismisses the weight adapter's custom dialog, ignoring which button
 * was pressed and the dialog passed in.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

class WeightDialogCancelListener implements DialogInterface.OnClickListener {
	final MyWeightDataListAdapter adapter;

	WeightDialogCancelListener(MyWeightDataListAdapter adapter) {
		this.adapter = adapter;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.adapter.custom.dismiss();
	}
}
