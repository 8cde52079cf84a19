/*
 * Handles cancel on the update prompt by dismissing MainActivity's custom dialog, reached through
 * the chain of owner fields.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {
	
	CancelClickListener(UpdateDialogRunnable dialogRunnable) {
		this.owner = dialogRunnable;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		owner.owner.owner.activity.custom.dismiss();
	}

	final UpdateDialogRunnable owner;

}
