/*
 * Resets a password in two steps: the user requests a verification code for an account, then
 * submits a new password with that code. onClick dispatches by view id; both branches check, in
 * the same order, that the account is non-empty, a network is connected and the account passes
 * Validator. The code request goes through CloudApi.forgetPassword with SendCodeCallback, and the
 * reset through CloudApi.resetPasswordByMobile with PhoneCodeCallback.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrovia.api.CloudApi;
import com.calrovia.config.Validator;

/**
 *@desc 电话找回Activity
 */
public class FindPasswordTelephoneActivity extends BaseActivity {
	Button mSendAgain;
	EditText mEmailaddr;
	EditText mPassword;
	EditText mAffirm;

	/**
	 * Starts at 60; handler is a CountdownHandler bound to this activity.
	 */
	int countdownSeconds = 60;
	final Handler handler = new CountdownHandler(this);

	private void init() {
		initTitle();
		mSendAgain = (Button) findViewById(R.id.sendEmailAgainFindEmailPassword);
		mEmailaddr = (EditText) findViewById(R.id.emailAddrFindEmailPassword);
		mPassword = (EditText) findViewById(R.id.newPasswordFindEmailPassword);
		mAffirm = (EditText) findViewById(R.id.affirmFindEmailPassword);
	}

	private void initTitle() {
		initBase();
		mTitleText.setText(R.string.find_pass);
	}

	// 发送验证信息
	private void setSendAgainReciprocal(String countId) {
		CloudApi.forgetPassword(getApplicationContext(),
				countId, 2, new SendCodeCallback(this), true);
	}

	public boolean checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// getActiveNetworkInfo returns null when there is no default network, so null counts as
		// offline.
		return info != null && info.isConnected();
	}

	public void onClick(View v) {
		// Trimmed, so an account of only spaces fails the empty check.
		String countId = mEmailaddr.getText().toString().trim();
		switch (v.getId()) {
		case R.id.sendEmailAgainFindEmailPassword:
			// 重新发送验证码
			if (countId.length() == 0) {
				showSimpleDialogTips(R.string.please_input_emali_addr);
			} else if (!checkNetwork()) {
				showSimpleDialogTips(R.string.network_is_unavailable);
			} else if (!Validator.isValidAccount(countId)) {
				showSimpleDialogTips(R.string.wrong_emali_addr);
			} else {
				setSendAgainReciprocal(countId);
			}
			break;
		case R.id.btn_next:
			// 提交按钮..
			String newPassword = mPassword.getText().toString();
			// The mAffirm field carries the verification code, not a second password; it is
			// checked for exactly 6 characters.
			String confirmPassword = mAffirm.getText().toString();
			if (countId.length() == 0) {
				showSimpleDialogTips(R.string.please_input_emali_addr);
			} else if (!checkNetwork()) {
				showSimpleDialogTips(R.string.network_is_unavailable);
			} else if (!Validator.isValidAccount(countId)) {
				showSimpleDialogTips(R.string.wrong_emali_addr);
			} else if (newPassword == null || newPassword.length() == 0) {// 用户密码
				showSimpleDialogTips(R.string.pass_limit);
			} else if (newPassword.length() < 6 || newPassword.length() > 16) {
				showSimpleDialogTips(R.string.pass_limit);
			} else if (confirmPassword.length() != 6) {// 验证码
				showSimpleDialogTips(R.string.code_limit);
			} else {
				CloudApi
						.resetPasswordByMobile(getApplicationContext(),countId,
								confirmPassword, newPassword,
								new PhoneCodeCallback(this));
			}
			break;
		}
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password_telephone);
		init();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// unregisterReceiver throws if the receiver is not registered; any exception is swallowed
		// so destruction always completes.
		try {
			unregisterReceiver(myReceiver);
		} catch (Exception e) {
		}
	}
}
