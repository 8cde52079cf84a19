/*
 * Phone-number registration screen with two actions handled in onClick. The send button validates
 * the number and asks the cloud API to send a verification code to it. The submit button validates
 * the number, the password pair and the code length, then checks connectivity and asks the server
 * whether the number is already registered, with the outcome going to
 * TelephoneRegistrationCallback. A receiver for the new-account action is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrovia.api.CloudApi;
import com.calrovia.config.Validator;
import com.calrovia.ui.UiUtils;

public class RegistrationTelephoneActivity extends BaseActivity {

	private EditText mAffirmET,mTelephone;
	private EditText mPasswordET;
	private EditText mAffirmPasswordET;
	Button mSendAgain;
	String password,affirmPassword;
	/**
	 * Seconds remaining on the resend countdown, which RegistrationCountdownHandler works with.
	 */
	int countdownSeconds=60;
	BroadcastReceiver mDataReceiver = new BaseReceiver(this);
	final Handler handler= new RegistrationCountdownHandler(this);

	private void init(){
		initTitle();
		mSendAgain =(Button)findViewById(R.id.sendagain_bt);
		mTelephone=(EditText)findViewById(R.id.registration_telephone);
		mPasswordET=(EditText)findViewById(R.id.telephone_password);
		mAffirmPasswordET=(EditText)findViewById(R.id.telephone_password_affirmation);
		mAffirmET=(EditText)findViewById(R.id.affirm);
	}

	private void initTitle(){
		initBase();
		mTitleText.setText(R.string.register);
	}

	private void setSendAgainReciprocal(String mTelephoneStr){



		// The code request runs asynchronously, and RegistrationSendCodeCallback handles its
		// outcome.
		CloudApi.sendCaptcha(getApplicationContext(), mTelephoneStr, new RegistrationSendCodeCallback(this),true);
	}
	public boolean checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {

			return true;
		} else {
			return false;
		}
	}
	public void onClick(View v) {

		// Both buttons read the number first and check it the same way: empty, then not exactly 11
		// characters, then rejected by Validator. Only the first failing check is shown.
		String mTelephoneStr=mTelephone.getText().toString();
		switch (v.getId()) {
		case R.id.sendagain_bt:
			if(mTelephoneStr.length()==0){
				showSimpleDialogTips(R.string.diaglog_telephone_empty);
			}else if(mTelephoneStr.length()!=11){
				showSimpleDialogTips(R.string.diaglog_telephone_error_length);
			}else if(!Validator.isPhoneNumber(mTelephoneStr)){
				showSimpleDialogTips(R.string.diaglog_telephone_error);
			}else{
				setSendAgainReciprocal(mTelephoneStr);
			}
			break;
		case R.id.telephone_registration_ok:

			String affirmStr=mAffirmET.getText().toString();
			password=mPasswordET.getText().toString();

			affirmPassword=mAffirmPasswordET.getText().toString();
			if(mTelephoneStr.length()==0){
				showSimpleDialogTips(R.string.diaglog_telephone_empty);
			}else if(mTelephoneStr.length()!=11){
				showSimpleDialogTips(R.string.diaglog_telephone_error_length);
			}else if(!Validator.isPhoneNumber(mTelephoneStr)){
				showSimpleDialogTips(R.string.diaglog_telephone_error);
			}else if(password==null||password.length()==0){
				showSimpleDialogTips(R.string.dialog_sign_password_error);
			}else if(password.length()<6||password.length()>16){
				showSimpleDialogTips(R.string.dialog_sign_password_error);
			}else if(!password.equals(affirmPassword)){
				showSimpleDialogTips(R.string.error_password_and_affirmpassword_match);
			}else if(affirmStr.length()!=6){
				showSimpleDialogTips(R.string.diaglog_captcha_error_length);
			}else{
				// Connectivity is checked before the request so an offline device gets a message
				// instead of a failed call. The server says whether the number is still free.
				if(!checkNetwork()){
					showSimpleDialogTips(R.string.checkNetwork);
				}else{
					CloudApi.checkUsernameExists(getApplicationContext(), mTelephoneStr, 2, new TelephoneRegistrationCallback(this,mTelephoneStr),true);
				}
			}


			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration_telephone);
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(UiUtils.newAccountAction);
		// The receiver is registered before init runs, and onDestroy unregisters it inside a try
		// block that ignores failures.
		this.registerReceiver(mDataReceiver, intentFilter);
		init();
	}
	public void onDestroy(){
		super.onDestroy();
		try {
			this.unregisterReceiver(mDataReceiver);
		} catch (Exception e) {
		}
	}
}
