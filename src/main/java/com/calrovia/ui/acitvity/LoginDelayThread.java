/*
 * One-shot delay for automatic login. When loginStage is 1, it waits 500 ms and, if the progress
 * dialog is not showing, sends arg1 = 1 to the handler. With the default of 0 it does nothing.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

class LoginDelayThread extends Thread {

	int loginStage = 0;

	final LoginActivity activity;
	LoginDelayThread(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			
			if (loginStage == 1) {
				// An interrupt during the wait ends the thread without sending anything.
				Thread.sleep(500);
				if (!activity.mProgressDlg.isShowing()) {
					Message msg = new Message();
					msg.arg1 = 1;
					activity.handler.sendMessage(msg);
				}
			}

		} catch (InterruptedException e) {

		}
	}

}
