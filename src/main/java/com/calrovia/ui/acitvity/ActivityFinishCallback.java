/*
 * A Task that broadcasts the logout-account action and then finishes the change-password activity
 * it was built with.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import com.calrovia.dp.util.Task;
import com.calrovia.ui.UiUtils;

class ActivityFinishCallback implements Task{
	final ChangePasswordActivity activity;
	
	ActivityFinishCallback(ChangePasswordActivity activity){
		this.activity = activity;
	}

	@Override
	public void execute() {
		  Intent i =new Intent(UiUtils.logoutAccountAction);
		  activity.sendBroadcast(i);
		  activity.finish();

	}

}
