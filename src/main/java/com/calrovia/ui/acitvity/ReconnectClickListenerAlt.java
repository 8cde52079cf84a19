/*
 * Each click on the attached view makes DeviceListActivity run its BLE interface setup again.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * com.calrovia.ui.acitvity·ReconnectClickListenerAlt
 */
class ReconnectClickListenerAlt implements View.OnClickListener {
    DeviceListActivity activity;
    
    ReconnectClickListenerAlt(DeviceListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.initOnSetBleInterface();
    }
}
