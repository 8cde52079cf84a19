/*
 * Dialog button handler that only dismisses the activity's customDialog; the dialog and button
 * index passed in are ignored.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class NewUserDismissListener implements DialogInterface.OnClickListener
{
    final NewUserMessageActivity activity;

    NewUserDismissListener( NewUserMessageActivity newuserinfoactivity )
    {
        activity = newuserinfoactivity;
    }

    @Override
    public void onClick( DialogInterface dialoginterface, int i )
    {
        activity.customDialog.dismiss();
    }
}
