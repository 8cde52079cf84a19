package com.calrovia.ui.acitvity;

import android.view.View;

class BackClickListener3 implements View.OnClickListener {
	final SetSleepTimeActivity activity;

	BackClickListener3(SetSleepTimeActivity setSleepTimeActivity) {
		activity = setSleepTimeActivity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}

}
