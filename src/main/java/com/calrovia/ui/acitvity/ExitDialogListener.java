/*
 * Dialog click handler that ignores which button was pressed, dismisses activity.custom and then
 * finishes LoginActivity.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

//对话框 确定监听
class ExitDialogListener implements DialogInterface.OnClickListener {

	final LoginActivity activity;

	ExitDialogListener(LoginActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 窗体消失
		activity.custom.dismiss();
		activity.finish();
	}
}
