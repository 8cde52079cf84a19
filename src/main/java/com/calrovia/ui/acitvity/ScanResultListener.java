/*
 * Receives each device found by the BLE scan and posts it as msg.obj to the activity's handler, so
 * the list update runs on that handler's looper rather than inside the scan callback.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

import com.calrovia.ble.DeviceSession;
import com.calrovia.ble.bean.LsDeviceInfo;

/**
 * com.calrovia.ui.acitvity·ScanResultListener
 */
class ScanResultListener implements DeviceSession {

    DeviceBluetoothPairBindingActivity activity;

    ScanResultListener(DeviceBluetoothPairBindingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDeviceFound(LsDeviceInfo deviceInfo) {
        Message msg = new Message();
        msg.obj = deviceInfo;
        activity.handler.sendMessage(msg);
    }
}
