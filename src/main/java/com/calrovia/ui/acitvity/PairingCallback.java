/*
 * Turns BLE pairing events into messages for the activity's pairing handler. A status of 0 sends
 * what 1 with the device, any other status sends what 2, and a received user list is stored
 * through UiUtils before what 0 is sent.
 */
package com.calrovia.ui.acitvity;

import android.os.Message;

import com.calrovia.ble.MeasureCallback;
import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.ui.UiUtils;

import java.util.List;

/**
 * com.calrovia.ui.acitvity·PairingCallback
 */
class PairingCallback extends MeasureCallback {
    DeviceItemClickListener outer;
    
    PairingCallback(DeviceItemClickListener outer) {
        this.outer = outer;
    }
    
    @Override
    public void onPairResult(LsDeviceInfo deviceInfo, int status) {
        Message msg = new Message();
        if (status == 0) {
            msg.what = 1;
            msg.obj = deviceInfo;
        } else { 
            msg.what = 2; 
        }
        // sendMessage queues the message, so the handler processes it on its own looper rather
        // than inside this BLE callback.
        outer.activity.pairingHandler.sendMessage(msg);
    }

    @Override
    public void onUserListReceived(List users) {  
        UiUtils.setDeviceList(users); 
        Message msg = new Message();
        msg.what = 0;
        outer.activity.pairingHandler.sendMessage(msg);
    }

}
