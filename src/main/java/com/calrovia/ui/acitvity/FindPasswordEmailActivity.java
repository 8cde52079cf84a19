/*
 * Screen for recovering a password by email: it shows the email field, wires the send button to
 * EmailFindClickListener and offers a connectivity check.
 */
package com.calrovia.ui.acitvity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

/**
 *@desc 邮箱找回Activity
 */
public class FindPasswordEmailActivity extends BaseActivity {
	EditText mEmailaddr;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password_email);
		initBase();
		// mTitleText is used only after initBase has run.
		mTitleText.setText(R.string.find_pass);
		mEmailaddr = (EditText) findViewById(R.id.emailAddrFindEmailPassword);
		((Button) findViewById(R.id.send)).setOnClickListener(new EmailFindClickListener(this));
	}

	public boolean checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// With no active network the info is null and the check returns false; a network that
		// exists but is not connected also returns false.
		return info != null && info.isConnected();
	}
}
