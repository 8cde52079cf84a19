/*
 * Dismisses DeviceListActivity's custom dialog whichever button was pressed, without any other
 * change to the activity.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/**
 * com.calrovia.ui.acitvity·DismissDialogListener
 */
class DismissDialogListener implements DialogInterface.OnClickListener {
    DeviceListActivity activity;
    
    DismissDialogListener(DeviceListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.custom.dismiss();
    }
}
