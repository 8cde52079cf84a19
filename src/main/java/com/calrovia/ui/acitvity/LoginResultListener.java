/*
 * Login status listener. Error code 2 goes straight to MainActivity and finishes. Any other code
 * sends arg1 = 2, so LoginHandler shows the timeout tip if the progress dialog is still up.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.os.Message;

import com.calrovia.dp.StatusListener;

class LoginResultListener extends StatusListener {

	final LoginActivity activity;

	LoginResultListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onError(int code) {
		if (code == 2)
		{
			activity.startActivity(new Intent(LoginActivity.mContext, MainActivity.class));
			activity.finish();
		} else {
			Message msg = new Message();
			msg.arg1 = 2;
			activity.handler.sendMessage(msg);
		}

	}

}
