/*
 * Takes a Bitmap delivered in a Message, crops it to a circle, and shares the result with
 * NewUserMessageActivity.
 */
package com.calrovia.ui.acitvity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.calrovia.config.BitmapUtil;

class AvatarHandler extends Handler {
    final NewUserMessageActivity activity;

    AvatarHandler(NewUserMessageActivity newUserMessageActivity) {
        this.activity = newUserMessageActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        // msg.obj must hold a Bitmap; the circular copy kept in mIco is what
        // SaveMemberClickListener later saves as the member picture.
        Bitmap circleBitmap = BitmapUtil.toCircle((Bitmap) msg.obj);
        this.activity.mIco = circleBitmap;
        this.activity.mUserHead.setImageBitmap(circleBitmap);
    }
}
