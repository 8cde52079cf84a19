/*
 * OK-button handler attached by showConfirmDialog. It dismisses the fragment's dialog field, which
 * that method has just set.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class DismissFragmentDialogListener implements DialogInterface.OnClickListener {

    final BaseDialogFragment host;

    DismissFragmentDialogListener(BaseDialogFragment host) {
        this.host = host;
    }

    public void onClick(DialogInterface dialog, int id) {
        host.dialog.dismiss();
    }
}
