/*
 * Dialog button handler that dismisses the height adapter's custom dialog, ignoring which button
 * was pressed and the dialog passed in.
 */
package com.calrovia.ui.view;

import android.content.DialogInterface;

class HeightDialogDismissListener implements DialogInterface.OnClickListener {
	final MyHeightDataListAdapter heightAdapter;

	HeightDialogDismissListener(MyHeightDataListAdapter adapter) {
		this.heightAdapter = adapter;
	}

	public void onClick(DialogInterface dialog, int which) {
		this.heightAdapter.custom.dismiss();
	}
}
