/*
 * Forwards a click on the dialog's cancel button to the builder's negative listener, passing the
 * dialog and -2, the value of DialogInterface.BUTTON_NEGATIVE.
 */
package com.calrovia.ui.view;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	final AlertDialogBuilder builder;
	private final CustomDialog dialog;

	NegativeClickListener(AlertDialogBuilder builder, CustomDialog dialog) {
		this.builder = builder;
		this.dialog = dialog;
	}

	public void onClick(View view) {
		this.builder.negativeListener.onClick(this.dialog, -2);
	}
}
