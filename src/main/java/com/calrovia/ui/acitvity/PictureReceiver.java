package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;

import com.calrovia.http.ResultCallback;

/**
 * Turns downloaded image bytes into a Bitmap and passes it to the activity's picture handler.
 */
class PictureReceiver extends ResultCallback
{
    final MainActivity activity;

    PictureReceiver(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onSuccess(byte[] data)
    {
        super.onSuccess(data);
        Bitmap localBitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        Message localMessage = new Message();
        localMessage.obj = localBitmap;
        // handleMessage is called directly, so it runs on the thread that delivered onSuccess, not
        // through the handler's queue.
        this.activity.pictureHandler.handleMessage(localMessage);
    }
}
