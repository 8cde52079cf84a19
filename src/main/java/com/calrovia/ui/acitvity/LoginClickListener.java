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
		case 2131427476:
			String username = activity.userNameET.getText().toString();
			String password = activity.passwordET.getText().toString();
			activity.JudgeTheLoginInformation(username, password);
			break;

		// 忘记密码
		case 2131427475: {
			intent = new Intent(LoginActivity.mContext, FindPasswordEmailActivity.class);
			activity.startActivity(intent);
		}
			break;

		}

	}
}
