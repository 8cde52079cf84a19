/*
 * Handles the add-device menu on DeviceListActivity. The Bluetooth button opens the Bluetooth
 * pairing screen, and the QR code button opens the capture screen.
 */
package com.calrovia.ui.acitvity;

import android.content.Intent;
import android.view.View;

import com.calrovia.R;

/**
 * com.calrovia.ui.acitvity·DeviceMenuClickListener
 */
class DeviceMenuClickListener implements View.OnClickListener {
    DeviceListActivity activity;
    
    DeviceMenuClickListener(DeviceListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {  
        switch (v.getId()) {
            case R.id.btn_pop_bluetooth:
                Intent bluetoothIntent = new Intent(DeviceListActivity.mContext, DeviceBluetoothPairBindingActivity.class);
                activity.startActivity(bluetoothIntent);
                break;
            case R.id.btn_pop_qrcode:
                Intent qrCodeIntent = new Intent(DeviceListActivity.mContext, MipcaActivityCapture.class);
                activity.startActivity(qrCodeIntent); 
                break;
        }
        // After any click, including one from another view id, the menu is dismissed when custom
        // is not null, so it closes once the chosen screen has been started.
        if (activity.custom != null)
            activity.custom.dismiss();
    }
}
