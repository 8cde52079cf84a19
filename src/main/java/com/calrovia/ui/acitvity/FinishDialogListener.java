package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/*
 * Classname: FinishDialogListener
 *
 * Description: Listener for dismissing the dialog and closing the activity.
 */
class FinishDialogListener implements android.content.DialogInterface.OnClickListener {
    
    final UserMessageActivity activity;
    
    FinishDialogListener(UserMessageActivity activity) {
        this.activity = activity;
    }
    
    /**
     * The button that was pressed is ignored; the dialog is closed before the activity finishes.
     */
    public void onClick(DialogInterface dialog, int which) {
        activity.custom.dismiss();
        activity.finish();
    }
    
}
