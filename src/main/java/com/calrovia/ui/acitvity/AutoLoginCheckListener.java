/*
 * Keeps the "automatic_login" preference and the activity's automaticLogin flag in step with a
 * checkbox. Checking stores UiUtils.autoLoginAKey and sets the flag to 1. Unchecking stores an
 * empty string and sets the flag to 0.
 */
package com.calrovia.ui.acitvity;

import android.widget.CompoundButton;

import com.calrovia.config.ConfigPrefs;
import com.calrovia.ui.UiUtils;

class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LoginActivity activity;

	AutoLoginCheckListener(LoginActivity activity) {
		this.activity = activity;

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			ConfigPrefs.saveString(activity.getApplicationContext(),
					"automatic_login", UiUtils.autoLoginAKey);
			activity.automaticLogin = 1;
		} else {
			ConfigPrefs.saveString(activity.getApplicationContext(),
					"automatic_login", "");
			activity.automaticLogin = 0;
		}
	}

}
