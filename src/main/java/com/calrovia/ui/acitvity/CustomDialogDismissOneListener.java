/*
 * Dialog button handler that closes the host activity's custom dialog rather than the dialog
 * passed in, so custom must be non-null.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class CustomDialogDismissOneListener implements
    DialogInterface.OnClickListener {

    final BaseActivity host;

    CustomDialogDismissOneListener(BaseActivity host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.host.custom.dismiss();
    }

}
