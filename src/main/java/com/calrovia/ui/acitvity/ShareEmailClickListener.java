/*
 * Emails the report using the file location stored last in the activity's path, then calls finish
 * on the share panel it was given.
 */
package com.calrovia.ui.acitvity;

import android.view.View;

import cn.sharesdk.onekeyshare.OnekeyShare;

class ShareEmailClickListener implements View.OnClickListener {
    final HealthReportActivity activity;
    private final OnekeyShare share;

    ShareEmailClickListener(HealthReportActivity activity, OnekeyShare share) {
        this.activity = activity;
        this.share = share;
    }

    @Override
    public void onClick(View v) {
        this.activity.sendEmail(this.activity.path);
        this.share.finish();
    }
}
