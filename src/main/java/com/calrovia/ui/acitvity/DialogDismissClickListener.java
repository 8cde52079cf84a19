/*
 * Dialog button listener that only closes NewUserMessageActivity's custom dialog, leaving the form
 * and its entered values in place.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class DialogDismissClickListener implements DialogInterface.OnClickListener {
    final NewUserMessageActivity activity;

    DialogDismissClickListener(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.activity.custom.dismiss();
    }
}
