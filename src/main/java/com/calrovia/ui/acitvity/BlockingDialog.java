/*
 * A LoginActivity dialog that ignores the back key and reports every touch it receives as handled.
 */
package com.calrovia.ui.acitvity;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;

class BlockingDialog extends Dialog {

	final LoginActivity activity;

	BlockingDialog(LoginActivity activity, Context context, int theme) {
		super(context, theme);
		this.activity = activity;
	}

	@Override
	public void onBackPressed() {
		// The empty body swallows the back key, so only a call to dismiss from code can close the
		// dialog.
		return;
	}

	/* 重写触摸事件，消除window外的点击事件 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return true;
	}

}
