/*
 * Completes the image download that BluetoothDeviceAdapter starts for one scanned device. The
 * bytes are decoded, saved as that device's shot, and the adapter is told to redraw, so getView
 * then loads the saved bitmap instead of fetching the image again.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrovia.ble.bean.LsDeviceInfo;
import com.calrovia.config.BitmapUtil;
import com.calrovia.config.LogUtil;
import com.calrovia.http.ResultCallback;

import java.io.IOException;

/**
 * com.calrovia.ui.acitvity·DeviceImageCallback
 */
class DeviceImageCallback extends ResultCallback {
    
    BluetoothDeviceAdapter adapter;
    private final LsDeviceInfo deviceInfo;
    
    DeviceImageCallback(BluetoothDeviceAdapter adapter, LsDeviceInfo deviceInfo) {
        this.adapter = adapter;
        this.deviceInfo = deviceInfo;
    }   
    
    @Override
    public void onFailure(Throwable e, String errorMessage) {
        LogUtil.logError(1, errorMessage);
    }

    @Override
    public void onSuccess(byte[] data) {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        try {
            // If saving throws, notifyDataSetChanged is skipped and the error is logged, so a
            // later getView still finds no shot and requests the image once more.
            BitmapUtil.saveShot(DeviceBluetoothPairBindingActivity.mContext, deviceInfo.getDeviceName(), bitmap);
            adapter.notifyDataSetChanged();
        } catch (IOException e) {
            LogUtil.logError(1, "Failed to save device image: " + e);
        }
    }
    
}
