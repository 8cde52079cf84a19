/*
 * Click listener that gives a view the same effect as the back key on the sleep time screen.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

class SleepTimeBackClickListener implements View.OnClickListener {
	final SetSleepTimeActivity activity;

	SleepTimeBackClickListener(SetSleepTimeActivity setSleepTimeActivity) {
		activity = setSleepTimeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
