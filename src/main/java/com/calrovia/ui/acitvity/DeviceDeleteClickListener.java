/*
 * Opens a confirmation dialog when the device delete button is clicked. The confirm choice is
 * handled by a DeviceDeleteConfirmListener, which reaches the activity through this listener's
 * activity field.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import com.calrovia.R;

class DeviceDeleteClickListener implements View.OnClickListener {
    final DeviceActivity activity;

    DeviceDeleteClickListener(final DeviceActivity pFrom)
    {
    	this.activity = pFrom;
    }

    @Override
    public void onClick(final View v) {
        switch(v.getId()) {
            case R.id.device_delete_btn: {
                // Popup dialog to ask again
                activity.showSimpleDialogTips(
                        activity.getString(R.string.recommand_delete),
                        activity.getString(R.string.recommand_delete_sure_01) +
                                activity.getString(R.string.recommand_delete_sure_02) + "\n" +
                                activity.getString(R.string.recommand_delete_sure_03),
                        activity.getString(R.string.cancel),
                        null,
                        activity.getString(R.string.confirm),
                        new DeviceDeleteConfirmListener(this));
                break;
            }
        }
    }
}
