/*
 * Forwards a click on the dialog's confirm button to the builder's positive listener with the
 * dialog and -1, the value of DialogInterface.BUTTON_POSITIVE. The dialog is not dismissed here;
 * the listener must do that itself.
 */
package com.calrovia.ui.view;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	private final CustomDialog dialog;

	PositiveClickListener(AlertDialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.builder.positiveListener.onClick(this.dialog, -1);
	}
}
