/*
 * Click handler for the confirm button of the re-login dialog. It runs the activity's logout task,
 * dismisses the activity's custom dialog and finishes the settings screen through its static
 * instance.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class LogoutDialogListener implements DialogInterface.OnClickListener{
	final ChangePasswordCallback callback;
	
	LogoutDialogListener(ChangePasswordCallback callback){
		this.callback = callback;
	}

	 @Override
	  public void onClick(DialogInterface dialog, int which) {
		  callback.listener.activity.basisLocalData.runTask(callback.listener.activity.logOutCallBack);
		  callback.listener.activity.custom.dismiss();
		  SettingActivity.instance.finish();
	  }

}
