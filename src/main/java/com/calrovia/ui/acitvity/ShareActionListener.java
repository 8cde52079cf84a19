/*
 * Sends each share result back to the activity through ShareSDK's UIHandler as an empty message.
 * The codes are 1 for a completion with a non-empty result map, 2 for an empty map, -1 for an
 * error and 0 for a cancel. The activity is passed as the callback for each message.
 */
package com.calrovia.ui.acitvity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.utils.UIHandler;

import java.util.HashMap;

class ShareActionListener implements PlatformActionListener {
    final HealthReportActivity activity;

    ShareActionListener(HealthReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        // A result map with no entries is counted as its own outcome, not as a normal completion.
        if (res.size() == 0) {
            UIHandler.sendEmptyMessage(2, this.activity);
        } else {
            UIHandler.sendEmptyMessage(1, this.activity);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        t.printStackTrace();
        UIHandler.sendEmptyMessage(-1, this.activity);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        UIHandler.sendEmptyMessage(0, this.activity);
    }
}
