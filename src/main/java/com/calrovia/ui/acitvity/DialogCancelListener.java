/*
 * Dialog button handler that only dismisses the activity's custom dialog, whichever button was
 * pressed.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class DialogCancelListener
        implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    DialogCancelListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.custom.dismiss();
    }
}
