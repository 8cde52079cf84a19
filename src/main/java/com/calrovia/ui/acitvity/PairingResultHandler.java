/*
 * Acts on pairing messages. what 0 opens the user-list screen for a result with request code 1.
 * what 1 turns the paired device into stored Device and DeviceBinding records, commits them, opens
 * DeviceBindingFruitActivity with the device id and finishes this screen. what 2 clears the
 * pairing flag, hides the pairing view, stops the animation and shows a failure toast. Any other
 * what value is ignored.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.dp.bean.Device;
import com.calrovia.dp.bean.DeviceBinding;
import com.calrovia.dp.util.UuidGenerator;
import com.calrovia.ui.UiUtils;

/**
 * com.calrovia.ui.acitvity·PairingResultHandler
 */
class PairingResultHandler extends Handler {
    DeviceBluetoothPairBindingActivity activity;
    
    PairingResultHandler(DeviceBluetoothPairBindingActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(android.os.Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0:
                Intent intent = new Intent(DeviceBluetoothPairBindingActivity.mContext, DeviceBindingUserListActivity.class);
                activity.startActivityForResult(intent, 1);
                break;
            case 1:      
                Device device = new Device();
                LsDeviceInfo scanDeviceInfo = (LsDeviceInfo) msg.obj ;
                device.id = scanDeviceInfo.getDeviceId();
                device.sn = scanDeviceInfo.getDeviceSn();
                device.deviceType = scanDeviceInfo.getDeviceType();
                device.deviceName = scanDeviceInfo.getDeviceName();
                device.modelNum = scanDeviceInfo.getModelNumber();
                // The protocol type maps "A2" to 4 and "A3" to 5; anything else, null included,
                // becomes 6.
                if ("A2".equals(scanDeviceInfo.getProtocolType())) {
                    device.communicationType = 4;
                } else if ("A3".equals(scanDeviceInfo.getProtocolType())) {
                    device.communicationType = 5;
                } else {
                    device.communicationType = 6;
                }
                device.maxUserQuantity = scanDeviceInfo.getMaxUserQuantity();
                device.hardwareVersion = scanDeviceInfo.getHardwareVersion();
                device.softwareVersion = scanDeviceInfo.getSoftwareVersion();
                activity.basisLocalData.saveDevice(device);
        
                // The binding gets a fresh generated id, the device's id and serial number, the
                // user number reported by the device, and the current account and member. mac is
                // stored empty and serviceNo as a single space.
                DeviceBinding binding = new DeviceBinding();
                binding.id = UuidGenerator.generate();
                binding.deviceId = device.id;
                binding.deviceSn = device.sn;
                binding.userNo = scanDeviceInfo.getDeviceUserNumber(); 
                binding.accountId = activity.basisLocalData.accountId; 
                binding.mac = "";
                binding.serviceNo = " ";
                binding.memberId = UiUtils.getMemberId();
                binding.broadcast = scanDeviceInfo.getBroadcastId();
                binding.deviceName = scanDeviceInfo.getDeviceName();
                binding.password = scanDeviceInfo.getPassword(); 
                
                // Scanning stops before the binding is saved, and commitChanges is called only
                // after both saveDevice and saveDeviceBinding.
                activity.myBleInterface.stopSearch();
                activity.basisLocalData.saveDeviceBinding(binding); 
                activity.basisLocalData.commitChanges();
                // The next screen receives the device id under the extra key deviceId, and this
                // activity finishes so that back does not return to the scan list.
                Intent deviceIntent = new Intent(DeviceBluetoothPairBindingActivity.mContext,DeviceBindingFruitActivity.class);
                deviceIntent.putExtra("deviceId", device.id);
                activity.startActivity(deviceIntent);
                activity.finish();
                break;
            case 2:
                activity.pairStatu = false;
                activity.pairView.setVisibility(View.GONE);
                activity.pairAnimation.stop();
                Toast.makeText(DeviceBluetoothPairBindingActivity.mContext, R.string.add_device_fail, Toast.LENGTH_LONG).show();
                break;
        }
    }

}
