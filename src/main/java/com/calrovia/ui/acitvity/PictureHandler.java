/*
 * Handles a downloaded profile picture passed as a Bitmap in msg.obj. It saves the bitmap to the
 * screenshot directory under the member's picture name and stores a Base64 copy on the member. It
 * then shows a circular version in both the title bar and the user header.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.calrovia.config.BitmapUtil;

import java.io.IOException;

class PictureHandler extends Handler
{
    final MainActivity activity;

    PictureHandler(MainActivity activity)
    {
        this.activity = activity;
    }

    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        Bitmap localBitmap1 = (Bitmap) msg.obj;
        try
        {
        	 // If saving throws IOException, the remaining steps are skipped, so pictureBytes and
        	 // both backgrounds keep their previous values.
        	 BitmapUtil.saveBitmap(localBitmap1, BitmapUtil.getShotDir(MainActivity.mContext) + MainActivity.member.picture);
             MainActivity.member.pictureBytes = BitmapUtil.bitmapToBase64(localBitmap1);
             Bitmap localBitmap2 = BitmapUtil.toCircle(localBitmap1);
             this.activity.mTitleLeft.setBackground(new BitmapDrawable(this.activity.getResources(), localBitmap2));
             this.activity.iv_user_header.setBackground(new BitmapDrawable(this.activity.getResources(), localBitmap2));
             return;
        }
        catch (IOException localIOException)
        {
        	localIOException.printStackTrace();
        	return;
        }
       
    }
}
