/*
 * Restarts device discovery from an empty list: the running search is stopped, the found-device
 * list and the adapter are cleared, the empty list is redrawn, and the BLE interface is started
 * again.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

/**
 * com.calrovia.ui.acitvity·RescanClickListener
 */
class RescanClickListener implements View.OnClickListener {
    DeviceBluetoothPairBindingActivity activity;
    
    RescanClickListener(DeviceBluetoothPairBindingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.myBleInterface.stopSearch();
        activity.deviceInfoList.removeAll(activity.deviceInfoList);
        activity.deviceAdapter.clear();
        activity.deviceAdapter.notifyDataSetChanged();
        activity.initBleInterface(); 
    } 

}
