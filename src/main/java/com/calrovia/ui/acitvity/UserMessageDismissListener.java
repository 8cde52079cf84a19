/*
 * A dialog button handler that only dismisses the activity's customDialog, leaving the activity
 * open and its data unchanged.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/*
 * Classname: UserMessageDismissListener
 *
 * Description: Dismisses the dialog.
 */
class UserMessageDismissListener implements android.content.DialogInterface.OnClickListener {
    
    final UserMessageActivity activity;
    
    UserMessageDismissListener(UserMessageActivity activity) {
        this.activity = activity;
    }
    
    public void onClick(DialogInterface dialog, int which) {
        activity.customDialog.dismiss();
    }
}
