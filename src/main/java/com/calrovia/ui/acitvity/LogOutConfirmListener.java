/*
 * Dialog button handler that confirms log-out: it runs the activity's logOutCallBack task through
 * basisLocalData, then dismisses the custom dialog.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class LogOutConfirmListener
        implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    LogOutConfirmListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.basisLocalData.runTask(this.activity.logOutCallBack);
        this.activity.custom.dismiss();
    }
}
