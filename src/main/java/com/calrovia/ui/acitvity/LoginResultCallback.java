/*
 * Handles the login result for one username and password pair. Result 1 saves both to ConfigPrefs.
 * Then a birthday of 0 opens MainActivity and finishes, while any other value reopens the progress
 * dialog with the data-loading label. Result 2 shows the input tip, and any other value shows the
 * network tip; both call setButton(2).
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;

import com.calrovia.config.ConfigPrefs;
import com.calrovia.dp.util.DateListener;

class LoginResultCallback implements DateListener {

	private final String password;
	private final String username;
	final LoginActivity activity;

	LoginResultCallback(LoginActivity activity, String username, String password) {
		this.activity = activity;
		this.username = username;
		this.password = password;
	}

	@Override
	public void onLoginResult(int date, int num, int birthday)// 第一个参数为操作结果标识，1-成功
	{
		// The dialog is closed first so that every outcome starts from the same state; only the
		// non-zero birthday path opens it again.
		if (activity.mProgressDlg.isShowing())
			activity.mProgressDlg.dismiss();

		if (date == 1) {
			ConfigPrefs.saveString(activity.getApplicationContext(),
					"username", username);
			ConfigPrefs.saveString(activity.getApplicationContext(),
					"password", password);
			if (birthday == 0)
			{
				Intent intent = new Intent(LoginActivity.mContext,
						MainActivity.class);
				activity.startActivity(intent);
				activity.finish();

			} else {
				if (date == 1) {
					activity.mProgressDlg.show();
					activity.lsLoginButton.setText(R.string.login_data_load);
				}
			}

		} else if (date == 2) {
			activity.setButton(2);
			activity
					.showSimpleDialogTips(R.string.login_input_exp_tips);

		} else {
			activity.setButton(2);
			activity.showSimpleDialogTips(R.string.login_net_exp_tips);
		}
	}
}
