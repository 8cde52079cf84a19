/*
 * Feeds each scan result carried in msg.obj into the device adapter and redraws the list only when
 * addOrUpdateDevice reports a change, so repeated results with unchanged pair status cause no
 * refresh.
 */
package com.calrovia.ui.acitvity;

import android.os.Handler;
import android.os.Message;

import com.calrovia.ble.bean.LsDeviceInfo;

/**
 * com.calrovia.ui.acitvity·DeviceScanHandler
 */
class DeviceScanHandler extends Handler {
    DeviceBluetoothPairBindingActivity activity;
    
    DeviceScanHandler(DeviceBluetoothPairBindingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LsDeviceInfo scanResult = (LsDeviceInfo) msg.obj;  
        boolean isUpdate = activity.deviceAdapter.addOrUpdateDevice(scanResult);
        if(isUpdate){
            activity.deviceAdapter.notifyDataSetChanged();
        } 
    }

}
