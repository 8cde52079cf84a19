/*
 * Reaches NewUserMessageActivity through SaveResultCallback and SaveMemberClickListener; the
 * button closes the custom dialog and then ends the activity.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class DialogRetryListener implements DialogInterface.OnClickListener {
    final SaveResultCallback owner;

    DialogRetryListener(SaveResultCallback saveResultCallback) {
        this.owner = saveResultCallback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.owner.owner.activity.custom.dismiss();
        this.owner.owner.activity.finish();
    }
}
