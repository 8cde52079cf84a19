/*
 * Dialog button that dismisses the custom dialog of the callback's activity and then finishes that
 * activity, so the user leaves the screen.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

class BindingFinishListener implements DialogInterface.OnClickListener {
    final BindingResponseCallback owner;

    BindingFinishListener(BindingResponseCallback bindingResponseCallback) {
        this.owner = bindingResponseCallback;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        this.owner.activity.custom.dismiss();
        this.owner.activity.finish();
    }
}
