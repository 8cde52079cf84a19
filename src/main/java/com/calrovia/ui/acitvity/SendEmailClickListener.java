/*
 * Click handler that sends an email using the activity's current path, then finishes the one-key
 * share UI held in share.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

class SendEmailClickListener
        implements View.OnClickListener
{
    final MainActivity activity;
    private final OnekeyShare share;

    SendEmailClickListener(MainActivity activity, OnekeyShare share)
    {
        this.activity = activity;
        this.share = share;
    }

    public void onClick(View v)
    {
        this.activity.sendEmail(this.activity.path);
        this.share.finish();
    }
}
