/*
 * Asks DeviceListActivity to set up its BLE interface again each time the view it is attached to
 * is clicked.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * com.calrovia.ui.acitvity·ReconnectClickListener
 */
class ReconnectClickListener implements View.OnClickListener {
    DeviceListActivity activity;
    
    ReconnectClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.initOnSetBleInterface();
    }
}
