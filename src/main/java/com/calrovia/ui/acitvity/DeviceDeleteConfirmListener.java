/*
 * Removes the current device after the user confirms: local data unbinds and then deletes it by
 * deviceInfo.id, and the activity returns RESULT_OK with an empty intent, closes the dialog and
 * finishes.
 */
package com.calrovia.ui.acitvity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

class DeviceDeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeviceDeleteClickListener owner;

    DeviceDeleteConfirmListener(final DeviceDeleteClickListener pFrom)
    {
    	this.owner = pFrom;
    }

    @Override
    public void onClick(final DialogInterface pDialog, final int pWhich) {
        owner.activity.basisLocalData.unbindDevice(owner.activity.deviceInfo.id);
        owner.activity.basisLocalData.deleteDevice(owner.activity.deviceInfo.id);

        // Set before finish() so the result reaches the activity that started this one.
        owner.activity.setResult(Activity.RESULT_OK, new Intent());
        owner.activity.custom.dismiss();

        owner.activity.finish();
    }
}
