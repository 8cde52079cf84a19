package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/*
 * Classname: DismissDialogListener4
 *
 * Description: Dismisses the dialog.
 */
class DismissDialogListener4 implements android.content.DialogInterface.OnClickListener {
    
    final UserMessageActivity activity;
    
    DismissDialogListener4(UserMessageActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Closes only the dialog; the activity stays open and the member is unchanged.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.customDialog.dismiss();
    }
}
