/*
 * Opens RegistrationActivity on any click. It builds the intent from the static
 * LoginActivity.mContext and does not finish the login screen.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class RegisterClickListener implements View.OnClickListener {

	final LoginActivity activity;

	RegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		Intent intent = new Intent(LoginActivity.mContext, RegistrationActivity.class);
		activity.startActivity(intent);

	}

}
