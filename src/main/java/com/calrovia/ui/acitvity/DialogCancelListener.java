package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/**
 * Closes the dialog without doing anything else; the button index is ignored.
 */
class DialogCancelListener
        implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    DialogCancelListener(MainActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.activity.custom.dismiss();
    }
}
