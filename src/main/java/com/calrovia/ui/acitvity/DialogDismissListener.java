package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/**
 * Only closes the dialog; the button that was pressed makes no difference.
 */
class DialogDismissListener
        implements DialogInterface.OnClickListener
{
    final MainActivity activity;

    DialogDismissListener(MainActivity paramActivity)
    {
        this.activity = paramActivity;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        this.activity.custom.dismiss();
    }
}
