/*
 * Takes a Bitmap from msg.obj and saves it in the shot directory under the member's picture name.
 * It then stores the image as Base64 on the member and shows a circular copy as the head image.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.calrovia.config.BitmapUtil;

import java.io.IOException;

/**
 * Classname: UserPictureHandler
 *
 * Description: Saves the received picture and shows it as the user's head image.
 */
class UserPictureHandler extends Handler {
    
    final UserMessageActivity activity;
    
    UserPictureHandler(UserMessageActivity activity) {
        this.activity = activity;
    }
    
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Bitmap bm = (Bitmap) msg.obj;
        
        try {
            BitmapUtil.saveBitmap(bm, BitmapUtil.getShotDir(UserMessageActivity.mContext) + activity.member.picture);
        
            activity.member.pictureBytes = BitmapUtil.bitmapToBase64(bm);
            Bitmap bmCircle = BitmapUtil.toCircle(bm);
            activity.mUserHead.setImageBitmap(bmCircle);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    
}
