/*
 * Routes LoginActivity clicks by view id. The login button passes the two text fields to
 * JudgeTheLoginInformation without checking them, and forgot-password opens
 * FindPasswordEmailActivity. Any other id does nothing.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

class LoginClickListener implements View.OnClickListener {

	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 监听登录按钮
		case R.id.ls_login:
			String username = activity.userNameET.getText().toString();
			String password = activity.passwordET.getText().toString();
			activity.JudgeTheLoginInformation(username, password);
			break;

		// 忘记密码
		case R.id.frogetpassword: {
			intent = new Intent(LoginActivity.mContext, FindPasswordEmailActivity.class);
			activity.startActivity(intent);
		}
			break;

		}

	}
}
