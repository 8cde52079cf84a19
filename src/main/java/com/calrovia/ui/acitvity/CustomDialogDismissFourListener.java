/*
 * Dialog button handler that closes the host activity's custom dialog rather than the dialog
 * passed in, so custom must be non-null.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class CustomDialogDismissFourListener implements
    DialogInterface.OnClickListener {

    final BaseActivity host;

    CustomDialogDismissFourListener(BaseActivity host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int which) {
        this.host.custom.dismiss();
    }

}
