/*
 * Decodes a downloaded image body into a Bitmap for the activity's pictureHandler. It acts only on
 * status 200 with a non-empty body; other responses are dropped silently.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.calrovia.api.BinaryCallback;

class PictureCallback extends BinaryCallback
{

    final NewUserMessageActivity activity;

    PictureCallback( NewUserMessageActivity newuserinfoactivity )
    {
        activity = newuserinfoactivity;
    }

    @Override
    public void onBinary( int i, byte abyte0[] )
    {

        if ( i == 200 && abyte0 != null && abyte0.length > 0 )
        {
            Bitmap bitmap = BitmapFactory.decodeByteArray( abyte0, 0, abyte0.length );
            android.os.Message msg = new android.os.Message();
            msg.obj = bitmap;
            // handleMessage is called directly rather than posted, so it runs on the thread
            // delivering onBinary. obj is null when the bytes cannot be decoded.
            activity.pictureHandler.handleMessage( msg );
        }
    }
}
