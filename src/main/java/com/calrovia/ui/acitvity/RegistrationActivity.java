/*
 * Email registration screen that masks both password fields and wires the submit button to
 * RegistrationSubmitListener. It registers myReceiver for FINISH_ACTIVITY and mDataReceiver for
 * the new-account action, and unregisters both in onDestroy. isEmail and checkNetwork are helpers
 * for that submission flow.
 */
package com.calrovia.ui.acitvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrovia.ui.UiUtils;

/**
 * 注册
 */
public class RegistrationActivity extends BaseActivity {

	String password,affirmPassword;
	Button nextBt;
	EditText registrationPasswordET,registraitonAffirmPasswordET;
	EditText mEmailaddr;

	public static boolean isEmail(String email) {

		java.util.regex.Pattern p = java.util.regex.Pattern
				.compile("[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$");

		java.util.regex.Matcher m = p.matcher(email);

		return m.matches();

	}


	BroadcastReceiver mDataReceiver = new BaseReceiver(this);
	private void init(){
		nextBt =(Button)findViewById(R.id.registration_ok);

		nextBt.setOnClickListener(click);

		registrationPasswordET =(EditText)findViewById(R.id.registration_password);
		registrationPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
		registraitonAffirmPasswordET=(EditText)findViewById(R.id.registration_password_affirmation);
		registraitonAffirmPasswordET.setTransformationMethod(PasswordTransformationMethod.getInstance());
		// The button starts enabled, so the submit listener is responsible for validating the
		// form.
		nextBt.setEnabled(true);
		mEmailaddr = (EditText)findViewById(R.id.registration_emailaddr);

		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(FINISH_ACTIVITY);
		this.registerReceiver(myReceiver, intentFilter);
	}
	private void initTitle(){
		initBase();
		mTitleText.setText(R.string.register);
	}
	/**
	 * Returns true only when an active network exists and reports itself connected; no network at
	 * all counts as offline.
	 */
	public boolean checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		if (info != null && info.isConnected()) {

			return true;
		} else {

			return false;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registration);
		initTitle();
		init();
		IntentFilter intentFilter=new IntentFilter();
		intentFilter.addAction(UiUtils.newAccountAction);
		this.registerReceiver(mDataReceiver, intentFilter);
	}

	public void onDestroy(){
		super.onDestroy();
		try {
			// Both receivers are unregistered in one try block, and a failure on the first skips
			// the second without being reported.
			this.unregisterReceiver(mDataReceiver);
			this.unregisterReceiver(myReceiver);
		} catch (Exception e) {
		}
	}
	View.OnClickListener click = new RegistrationSubmitListener(this);



}
