/*
 * Checks the three password fields of ChangePasswordActivity when the confirm button is clicked.
 * If every check passes and the network check succeeds, it sends MD5 hashes of the old and new
 * passwords to CloudApi with a ChangePasswordCallback. The checks run in a fixed order, and only
 * the first one that fails shows a tip.
 */
package com.calrovia.ui.acitvity;

import android.view.View;
import com.calrovia.R;
import com.calrovia.api.CloudApi;
import com.calrovia.config.Md5Util;

class PasswordSubmitListener implements View.OnClickListener{
	final ChangePasswordActivity activity;
	
	PasswordSubmitListener(ChangePasswordActivity activity){
		this.activity = activity;
	}
	
	 @Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.setpwd_sure_btn:

				// The hashes are computed before any check, even for empty fields. Only the two
				// new hashes are compared with each other.
				String oldPassword =Md5Util.md5(activity.old_pw.getText().toString());
				String newPasswordone = Md5Util.md5(activity.new_pw.getText().toString());
				String newPasswordtwo = Md5Util.md5(activity.new_pw_ag.getText().toString());

				// The old password must be non-empty and 6 to 16 characters long, so a 5-character
				// entry shows the old-password format tip.
				if (activity.old_pw.getText().toString().length() == 0) {
					activity.showSimpleDialogTips(R.string.changepassword_oldpass_null);
				} else if(activity.old_pw.getText().toString().length() < 6 || activity.old_pw.getText().toString().length() > 16) 
				{
					activity.showSimpleDialogTips(R.string.changepasword_old_pw_psw_error);	
				}else if (activity.new_pw.getText().toString().length() == 0) {
					activity.showSimpleDialogTips(R.string.changepassword_newpass_one_null);
				} else if (activity.new_pw_ag.getText().toString().length() == 0) {
					activity.showSimpleDialogTips(R.string.changepassword_newpass_two_null);
				} else if (!newPasswordone.equals(newPasswordtwo)) {
					activity.showSimpleDialogTips(R.string.changepassword_passwordnew);
				} else if(activity.new_pw.getText().toString().length() < 6 || activity.new_pw_ag.getText().toString().length() < 6||
						activity.new_pw.getText().toString().length() > 16 || activity.new_pw_ag.getText().toString().length() > 16 ) {
					activity.showSimpleDialogTips(R.string.changepassword_newpassword_length);
				}
				else if (activity.old_pw.getText().toString().equals(activity.new_pw_ag.getText().toString())) {
					// The two new fields already match at this point, so this step rejects a new
					// password equal to the old one.
					activity.showSimpleDialogTips(R.string.changepassword_oldandnewpass_equal);
				} else {
					if(!activity.checkNetwork()){
						activity.showSimpleDialogTips(R.string.mintor_tips_netable);
						// Leaves the switch so that no request is sent when the network check
						// fails.
						break;
					}
					CloudApi.changePassword(activity.getApplicationContext(), oldPassword, newPasswordone, new ChangePasswordCallback(this), true);			
				}
				break;
			default:
				break;
			}
		}

}
