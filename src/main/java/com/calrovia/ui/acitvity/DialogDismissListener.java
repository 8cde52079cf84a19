/*
 * Dialog button handler that dismisses the activity's custom dialog; the dialog argument and
 * button index are ignored.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class DialogDismissListener
        implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    DialogDismissListener(MainActivity activity)
    {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which)
    {
        this.activity.custom.dismiss();
    }
}
