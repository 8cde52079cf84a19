/*
 * Handles the server reply to a change-password request sent by PasswordSubmitListener. It shows
 * an error tip, or on success saves the new password and offers a re-login dialog.
 */
package com.calrovia.ui.acitvity;

import com.calrovia.R;
import com.calrovia.api.JsonResponseHandler;
import com.calrovia.config.ConfigPrefs;

class ChangePasswordCallback extends JsonResponseHandler {
	final PasswordSubmitListener listener;
	
	ChangePasswordCallback(PasswordSubmitListener listener){
		this.listener = listener;
	}

	@Override
	public void onError(int statusCode, String content) {
		// A 400 status means the old password was rejected, and a 200 status that arrives here is
		// treated as success.
		if (statusCode == 400) {
			listener.activity.showSimpleDialogTips(R.string.changepasword_oldpass_error);
		} else if (statusCode == 200) {
			// Saves the plain text of the new-password field, not its MD5 hash, under the password
			// preference.
			ConfigPrefs.saveString(listener.activity.getApplicationContext(), "password",listener.activity.new_pw.getText().toString());
			// The confirm button gets a LogoutDialogListener, while the cancel button is given no
			// listener.
			listener.activity.showSimpleDialogTips(
					listener.activity.getString(R.string.changepassword_change_success), 
					listener.activity.getString(R.string.changepassword_relogin), 
					listener.activity.getString(R.string.changepassword_cancel),
					null, 
					listener.activity.getString(R.string.changepassword_sure), new LogoutDialogListener(this));
		}else {
			System.out.println(statusCode+"");
			listener.activity.showSimpleDialogTips(R.string.mintor_tips_netable);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		// A transport failure shows the same network tip as an unexpected status code.
		listener.activity.showSimpleDialogTips(R.string.mintor_tips_netable);

	}

}
