/*
 * On a successful download, decodes the returned bytes into a Bitmap and passes it in a Message to
 * the activity's picture handler.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.calrovia.http.ResultCallback;

/*
 * Classname: PictureDownloadCallback
 *
 * Description: Decodes the downloaded picture and hands it to the picture handler.
 * 
 */
class PictureDownloadCallback extends ResultCallback {
    
    final UserMessageActivity activity;
    
    PictureDownloadCallback(UserMessageActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(byte[] resultBytes) {
        super.onSuccess(resultBytes);
        Bitmap bmp = BitmapFactory.decodeByteArray(resultBytes, 0, resultBytes.length);
        Message msg = new Message();
        msg.obj = bmp;
        // handleMessage is called directly rather than sent, so it runs on the thread that
        // delivers this callback instead of being queued on the handler's looper.
        activity.pictureHandler.handleMessage(msg);
    }
    
}
