/*
 * Handles LoginActivity messages by msg.arg1. Value 1, sent by LoginDelayThread, submits the
 * stored fields only when automaticLogin is 1 and both fields are non-empty. Value 2, sent by
 * LoginResultListener, acts only if the progress dialog is still showing: it closes the dialog,
 * calls setButton(2) and shows the timeout tip. Other values are ignored.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case 1: {
			switch (activity.automaticLogin) {
			case 1: {
				activity.lsLoginButton.setText(R.string.login);
				String username = activity.userNameET.getText().toString();
				String password = activity.passwordET.getText().toString();
				if (username != null && !"".equals(username)
						&& password != null && !"".equals(password))
					activity.JudgeTheLoginInformation(username, password);
				break;
			}
			default:
				break;

			}

		}
			break;
		case 2:
			if (activity.mProgressDlg.isShowing()) {
				activity.mProgressDlg.dismiss();
				activity.setButton(2);
				activity.showSimpleDialogTips(R.string.login_timeout_tips);
			}

			break;
		}
	}
}
