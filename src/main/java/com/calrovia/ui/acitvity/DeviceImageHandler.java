/*
 * Receives a Bitmap in msg.obj, saves it under the device name with BitmapUtil.saveShot and shows
 * it as the device background.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.calrovia.config.BitmapUtil;

import java.io.IOException;

class DeviceImageHandler extends Handler {
    final DeviceActivity activity;

    DeviceImageHandler(final DeviceActivity pFrom)
    {
    	this.activity = pFrom;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        Bitmap map = (Bitmap)msg.obj;

        // An IOException from saving also skips the display, because setImageBitmap follows
        // saveShot inside the try.
        try {
            BitmapUtil.saveShot(DeviceActivity.mContext, activity.deviceInfo.deviceName, map);
            activity.mDeviceBg.setImageBitmap(map);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
