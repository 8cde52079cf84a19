/*
 * Takes a Bitmap from msg.obj, saves it as the shot for the bound device's name, then shows it as
 * the background image on DeviceBindingFruitActivity.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.calrovia.config.BitmapUtil;

import java.io.IOException;

/**
 * com.calrovia.ui.acitvity·DeviceBackgroundHandler
 */
class DeviceBackgroundHandler extends Handler {
    DeviceBindingFruitActivity activity;
    
    DeviceBackgroundHandler(DeviceBindingFruitActivity activity) {
        this.activity = activity;
    } 
    
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bitmap bitmap = (Bitmap) msg.obj;
        // The image is displayed only after saveShot succeeds. An IOException skips setImageBitmap
        // and only prints the stack trace.
        try {
            BitmapUtil.saveShot(DeviceBindingFruitActivity.mContext, activity.device.deviceName, bitmap);
            activity.mDeviceBg.setImageBitmap(bitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
