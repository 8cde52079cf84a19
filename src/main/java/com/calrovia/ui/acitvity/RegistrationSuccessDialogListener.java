/*
 * On a dialog click, builds a fresh account in UiUtils from the registration form and opens
 * NewUserMessageActivity. Both username and email are set to the trimmed email text, and app and
 * carrier come from CloudApi. The stored password is the Md5Util.md5 result of the activity's
 * password, while the typed password travels in the intent under "password".
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;
import android.content.Intent;

import com.calrovia.dp.bean.Account;
import com.calrovia.dp.bean.AccountBinding;
import com.calrovia.api.CloudApi;
import com.calrovia.ui.UiUtils;
import com.calrovia.config.Md5Util;

class RegistrationSuccessDialogListener implements DialogInterface.OnClickListener {
	final RegistrationCallback callback;

	RegistrationSuccessDialogListener(RegistrationCallback callback) {

		this.callback = callback;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		UiUtils.account = new Account();
		UiUtils.accountBinding = new AccountBinding();
		UiUtils.account.username = callback.registrationListener.activity.mEmailaddr.getText().toString()
				.trim();
		UiUtils.account.email = callback.registrationListener.activity.mEmailaddr.getText().toString()
				.trim();
		UiUtils.account.app = CloudApi.appName;
		UiUtils.account.carrier = CloudApi.carrier;
		// 密码MD5加密
		UiUtils.account.password = Md5Util.md5(callback.registrationListener.activity.password);

		Intent intent = new Intent(RegistrationActivity.mContext,
				NewUserMessageActivity.class);
		intent.putExtra("password", callback.registrationListener.activity.password);
		callback.registrationListener.activity.startActivity(intent);
		// finish() removes the registration screen from the back stack, so Back from the next
		// screen does not return to it.
		callback.registrationListener.activity.finish();
	}
}
