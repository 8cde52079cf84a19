/*
 * Closes the clock activity's custom dialog on the cancel button; no alarm values are read or
 * saved.
 */
package com.calrovia.ui.acitvity;

import android.content.DialogInterface;

/** Handles cancelling the alarm dialog */

class ClockCancelListener implements DialogInterface.OnClickListener {
    final ClockActivity activity;

    ClockCancelListener(final ClockActivity pFrom)
    {
    	this.activity = pFrom;
    }

    @Override
    public void onClick(final DialogInterface pDialog,
                        final int             pWhich)
    {
        // Dismiss the dialog
        activity.custom.dismiss();
    }
}
