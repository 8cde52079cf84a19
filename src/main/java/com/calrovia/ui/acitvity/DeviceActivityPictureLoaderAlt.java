/*
 * Decodes image bytes fetched for DeviceActivity and hands the resulting Bitmap to its picture
 * handler as msg.obj, logging the message of any failed request.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.calrovia.config.LogUtil;
import com.calrovia.http.ResultCallback;

/**
 * com.calrovia.ui.acitvity·DeviceActivityPictureLoaderAlt
 */
class DeviceActivityPictureLoaderAlt  extends ResultCallback {

    DeviceActivity activity;
    
    DeviceActivityPictureLoaderAlt(DeviceActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFailure(Throwable e, String errorMessage) {
        LogUtil.logError(1, errorMessage);   
    }

    @Override
    public void onSuccess(byte[] data) {
        // decodeByteArray returns null when the bytes are not a decodable image, and that null is
        // passed on unchanged as msg.obj.
        Bitmap bm = BitmapFactory.decodeByteArray(data, 0, data.length);
        Message msg = new Message();
        msg.obj = bm;
        // This is a direct call, not sendMessage, so the handler code runs synchronously on the
        // callback's thread.
        activity.pictureHandler.handleMessage(msg);
    }
}
